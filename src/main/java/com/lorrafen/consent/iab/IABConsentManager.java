/*
 * Decodes an IAB consent string into strings of '0'/'1' purpose and vendor consents and persists
 * them through IABConsentStorage. processConsentString normalizes URL-safe base64 characters,
 * stores the raw string, decodes it to bytes and expands those bytes into a bit string. parse then
 * reads fixed-width fields at the offsets the constants define. For the range encoding, parse
 * fills a RangeSection, and extractRangeVendorConsentsById expands it into one consent character
 * per vendor. Results live in the purposes and vendors fields until storePurposesAndVendors writes
 * them, so successive calls share that state.
 */
package com.lorrafen.consent.iab;

import android.content.Context;
import androidx.annotation.NonNull;
import android.util.Base64;

import com.lorrafen.consent.log.ConsentLog;

import java.util.ArrayList;
import java.util.List;

public class IABConsentManager {

    /**
     * Field widths in bits; each offset is the previous offset plus its width, giving version 0,
     * created 6, updated 42, CMP id 78, CMP version 90, consent screen 102, language 108 and
     * vendor list version 120.
     */
    private static final int VERSION_BIT_SIZE = 6;
    private static final int VERSION_BIT_OFFSET = 0;
    private static final int CREATED_BIT_SIZE = 36;
    private static final int CREATED_BIT_OFFSET = VERSION_BIT_OFFSET + VERSION_BIT_SIZE;
    private static final int UPDATED_BIT_SIZE = 36;
    private static final int UPDATED_BIT_OFFSET = CREATED_BIT_OFFSET + CREATED_BIT_SIZE;
    private static final int CMP_ID_SIZE = 12;
    private static final int CMP_ID_OFFSET = UPDATED_BIT_OFFSET + UPDATED_BIT_SIZE;
    private static final int CMP_VERSION_SIZE = 12;
    private static final int CMP_VERSION_OFFSET = CMP_ID_OFFSET + CMP_ID_SIZE;
    private static final int CONSENT_SCREEN_SIZE = 6;
    private static final int CONSENT_SCREEN_SIZE_OFFSET = CMP_VERSION_OFFSET + CMP_VERSION_SIZE;
    private static final int CONSENT_LANGUAGE_SIZE = 12;
    private static final int CONSENT_LANGUAGE_OFFSET = CONSENT_SCREEN_SIZE_OFFSET + CONSENT_SCREEN_SIZE;
    private static final int VENDOR_LIST_VERSION_SIZE = 12;
    private static final int VENDOR_LIST_VERSION_OFFSET = CONSENT_LANGUAGE_OFFSET + CONSENT_LANGUAGE_SIZE;

    /**
     * Purposes occupy bits 132 to 155, the max vendor id bits 156 to 171, and the single
     * encoding-type bit sits at 172.
     */
    private static final int PURPOSES_SIZE = 24;
    private static final int PURPOSES_OFFSET = VENDOR_LIST_VERSION_OFFSET + VENDOR_LIST_VERSION_SIZE;
    private static final int MAX_VENDOR_ID_SIZE = 16;
    private static final int MAX_VENDOR_ID_OFFSET = PURPOSES_OFFSET + PURPOSES_SIZE;
    private static final int ENCODING_TYPE_SIZE = 1;
    private static final int ENCODING_TYPE_OFFSET = MAX_VENDOR_ID_OFFSET + MAX_VENDOR_ID_SIZE;

    /**
     * This is a one-bit step, not the encoding flag value; parse adds it to ENCODING_TYPE_OFFSET
     * to reach bit 173.
     */
    private static final int VENDOR_ENCODING_RANGE = 1;
    private static final int VENDOR_BITFIELD_OFFSET = ENCODING_TYPE_OFFSET + ENCODING_TYPE_SIZE;

    /**
     * In the range encoding, bit 173 holds the default consent, bits 174 to 185 the entry count,
     * and entries start at 186; bitfield vendor bits also start at 173.
     */
    private static final int DEFAULT_CONSENT_OFFSET = VENDOR_BITFIELD_OFFSET;
    private static final int NUM_ENTRIES_SIZE = 12;
    private static final int NUM_ENTRIES_OFFSET = VENDOR_BITFIELD_OFFSET + 1;
    private static final int RANGE_ENTRY_OFFSET = VENDOR_BITFIELD_OFFSET + 13;

    /**
     * Each vendor id in a range entry is 16 bits wide, and a range entry carries two of them.
     */
    private static final int VENDOR_ID_SIZE = 16;
    @NonNull
    private final Context context;

    private String purposes = "";
    private String vendors = "";
    private RangeSection rangeSection;
    private int maxVendorIdDecimal;

    /**
     * Marks a CMP as present in storage as soon as the manager is created.
     */
    public IABConsentManager(@NonNull Context context) {
        this.context = context;
        IABConsentStorage.setCmpPresentValue(context, true);
    }

    public void setIABSubjectToGDPR(IABSubjectToGdpr iabSubjectToGDPR) {
        IABConsentStorage.setSubjectToGdpr(context, iabSubjectToGDPR);
    }


    public void processConsentString(String consentString) {
        String normalizedString;
        byte[] decoded;
        try {
            // The decoder below expects the standard base64 alphabet, so the URL-safe characters
            // are mapped back first.
            normalizedString = consentString
                    .replaceAll("_", "/")
                    .replaceAll("-", "+");
            // Stores the raw string rather than the normalized one, and does so before decoding,
            // so it stays stored even if decoding or parsing fails.
            IABConsentStorage.setConsentString(context, consentString);
            /* Parse IABConsentString and store it to shared preferences */
            decoded = Base64.decode(normalizedString, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            // Base64.decode signals malformed input with IllegalArgumentException; returning here
            // leaves the stored purposes and vendors unchanged.
            ConsentLog.e("Error parsing IABConsentString. " + e.getLocalizedMessage());
            return;
        }
        ConsentLog.i("IABConsentString is " + normalizedString);
        // Each byte becomes eight characters, so a 30-byte input yields a 240-character bit
        // string.
        StringBuilder sb = convertBase64ToBinary(decoded);
        // On failure nothing is written for purposes or vendors, even though the fields may
        // already hold partial results from this parse.
        if (!parse(sb)) {
            ConsentLog.e("Error parsing IABConsentString. Unexpected data length.");
            return;
        }
        storePurposesAndVendors();
    }

    @NonNull
    public String getConsentString() {
        return IABConsentStorage.getConsentString(context);
    }

    private void storePurposesAndVendors() {
        IABConsentStorage.setPurposesString(context, purposes);
        IABConsentStorage.setVendorsString(context, vendors);
    }

    private boolean parse(StringBuilder sb) {
        // At least 173 bits are needed so that the encoding bit at index 172 exists; purposes and
        // the max vendor id are read only after this check.
        if (sb.length() > ENCODING_TYPE_OFFSET) {
            // Reads bits 156 to 171 as an unsigned number from 0 to 65535; for example,
            // '0000000000001010' gives 10.
            maxVendorIdDecimal = convertBinaryToInt(sb.substring(MAX_VENDOR_ID_OFFSET, ENCODING_TYPE_OFFSET));
            char encodingBitField = sb.charAt(ENCODING_TYPE_OFFSET);
            purposes = sb.substring(PURPOSES_OFFSET, MAX_VENDOR_ID_OFFSET);

            // '0' selects the bitfield encoding, where vendor i's consent is bit 173 + i - 1; any
            // other character selects the range encoding.
            if (encodingBitField == '0') {
                // Bit field section field
                if (sb.length() < VENDOR_BITFIELD_OFFSET + maxVendorIdDecimal) {
                    return false;
                }
                // With maxVendorIdDecimal 10, this copies bits 173 to 182, one per vendor in id
                // order.
                vendors = sb.substring(VENDOR_BITFIELD_OFFSET, +VENDOR_BITFIELD_OFFSET + maxVendorIdDecimal);
            } else {
                // Range section
                int vendorOffset = RANGE_ENTRY_OFFSET;
                // Input shorter than 186 bits fails the parse.
                if (sb.length() >= vendorOffset) {
                    rangeSection = new RangeSection();
                    // Bit 173 is the default consent, which applies to vendors not listed in any
                    // entry.
                    char defaultConsent = sb.charAt(ENCODING_TYPE_OFFSET + VENDOR_ENCODING_RANGE);
                    rangeSection.setDefaultConsent(defaultConsent);
                    // Twelve bits cap the entry count at 4095.
                    int numEntries = convertBinaryToInt(sb.substring(NUM_ENTRIES_OFFSET, NUM_ENTRIES_OFFSET + NUM_ENTRIES_SIZE));
                    rangeSection.setNumEntries(numEntries);
                    for (int i = 0; i < numEntries; i++) {
                        // Stops a count that claims more entries than the remaining bits hold,
                        // before charAt would throw.
                        if (vendorOffset >= sb.length()) {
                            return false;
                        }
                        RangeEntry rangeEntry = new RangeEntry();
                        rangeSection.getEntries().add(rangeEntry);
                        char singleOrRange = sb.charAt(vendorOffset);
                        rangeEntry.setSingleOrRange(singleOrRange);
                        vendorOffset++;
                        // A single entry needs 16 more bits and a range needs 32; checking first
                        // keeps substring from throwing on truncated input.
                        int idBits = singleOrRange == '0' ? VENDOR_ID_SIZE : 2 * VENDOR_ID_SIZE;
                        if (vendorOffset + idBits > sb.length()) {
                            return false;
                        }
                        if (singleOrRange == '0') {
                            // single vendor id
                            rangeEntry.setSingleVendorId(sb.substring(vendorOffset, vendorOffset + VENDOR_ID_SIZE));
                            vendorOffset += VENDOR_ID_SIZE;
                        } else {
                            // start and end vendor id
                            rangeEntry.setStartVendorId(sb.substring(vendorOffset, vendorOffset + VENDOR_ID_SIZE));
                            vendorOffset += VENDOR_ID_SIZE;
                            rangeEntry.setEndVendorId(sb.substring(vendorOffset, vendorOffset + VENDOR_ID_SIZE));
                            vendorOffset += VENDOR_ID_SIZE;
                        }

                    }
                    // Reached only after every declared entry was read in full.
                    extractRangeVendorConsentsById();
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Marks each vendor named by any entry, then writes one character per vendor from 1 to
     * maxVendorIdDecimal; for example, a max of 5, default '1' and one range 2..3 gives "10011".
     */
    private void extractRangeVendorConsentsById() {
        // Sized max + 1 so that the index equals the vendor id; index 0 is never set.
        boolean[] range = new boolean[maxVendorIdDecimal + 1];
        for (RangeEntry overallEntry : rangeSection.getEntries()) {
            if (overallEntry.getSingleOrRange() == '0') {
                int vendorId = convertBinaryToInt(overallEntry.getSingleVendorId());
                // Ids of 0 or above the maximum are ignored instead of indexing out of bounds.
                if (vendorId >= 1 && vendorId <= maxVendorIdDecimal) {
                    range[vendorId] = true;
                }
            } else {
                // Clamping to 1..max keeps the loop inside the array; if the start exceeds the
                // end, the loop runs zero times, so 8..4 marks nothing.
                int startVendor = Math.max(1, convertBinaryToInt(overallEntry.getStartVendorId()));
                int endVendor = Math.min(maxVendorIdDecimal, convertBinaryToInt(overallEntry.getEndVendorId()));
                for (int i = startVendor; i <= endVendor; i++) {
                    range[i] = true;
                }
            }
        }

        // Listed vendors get the opposite of the default consent
        StringBuilder vendorsBuilder = new StringBuilder();
        // Character i - 1 holds the consent bit for vendor i.
        for (int i = 1; i <= maxVendorIdDecimal; i++) {
            if (range[i]) {
                // Any default character other than '0' counts as consent given, so listed vendors
                // then get '0'.
                vendorsBuilder.append(rangeSection.getDefaultConsent() != '0' ? '0' : '1');
            } else {
                vendorsBuilder.append(rangeSection.getDefaultConsent() == '0' ? '0' : '1');
            }
        }
        vendors = vendorsBuilder.toString();
    }

    /**
     * Reads bits most significant first: the mask 128 tests the top bit, then the shift brings up
     * the next one; for example, byte 5 gives "00000101".
     */
    @NonNull
    private StringBuilder convertBase64ToBinary(byte[] decoded) {
        StringBuilder sb = new StringBuilder();
        for (byte b : decoded) {
            for (int i = 0; i < 8; i++) {
                sb.append((b & 128) == 0 ? 0 : 1);
                b <<= 1;
            }
        }
        return sb;
    }

    /**
     * Callers pass 12 or 16 binary digits, so results stay within 0 to 65535.
     */
    private int convertBinaryToInt(String binary) {
        return Integer.parseInt(binary, 2);
    }

    /**
     * One entry of the range encoding: a singleOrRange of '0' means only singleVendorId is set,
     * otherwise startVendorId and endVendorId are set; ids are kept as 16-character binary
     * strings.
     */
    class RangeEntry {
        private char singleOrRange;
        private String singleVendorId;
        private String startVendorId;
        private String endVendorId;

        char getSingleOrRange() {
            return singleOrRange;
        }

        void setSingleOrRange(char singleOrRange) {
            this.singleOrRange = singleOrRange;
        }

        String getSingleVendorId() {
            return singleVendorId;
        }

        void setSingleVendorId(String singleVendorId) {
            this.singleVendorId = singleVendorId;
        }

        String getStartVendorId() {
            return startVendorId;
        }

        void setStartVendorId(String startVendorId) {
            this.startVendorId = startVendorId;
        }

        String getEndVendorId() {
            return endVendorId;
        }

        void setEndVendorId(String endVendorId) {
            this.endVendorId = endVendorId;
        }

        @Override
        @NonNull
        public String toString() {
            return "\nsingleOrRange=" + singleOrRange + "\n" +
                    "singleVendorId=" + singleVendorId + "\n" +
                    "startVendorId=" + startVendorId + "\n" +
                    "endVendorId=" + endVendorId;
        }
    }

    /**
     * numEntries records the declared count, while entries holds the entries actually read, which
     * parse adds through getEntries.
     */
    class RangeSection {
        private char defaultConsent;
        private int numEntries;
        private List<RangeEntry> entries;

        char getDefaultConsent() {
            return defaultConsent;
        }

        void setDefaultConsent(char defaultConsent) {
            this.defaultConsent = defaultConsent;
        }

        int getNumEntries() {
            return numEntries;
        }

        void setNumEntries(int numEntries) {
            this.numEntries = numEntries;
        }

        /**
         * Creates the list lazily on first access, so parse can add entries without setEntries
         * being called.
         */
        List<RangeEntry> getEntries() {
            if (entries == null) {
                entries = new ArrayList<>();
            }
            return entries;
        }

        void setEntries(List<RangeEntry> entries) {
            this.entries = entries;
        }

        @Override
        @NonNull
        public String toString() {
            return "\ndefaultConsent=" + defaultConsent + "\n" +
                    "numEntries=" + numEntries + "\n" +
                    "entries=" + entries;
        }
    }
}
