package com.mopub.mobileads;

import com.lorrafen.ads.log.AdsLogger;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper class for InMobi: reports the creative id and passes the GDPR consent to the SDK.
 */
public class InMobiRouter {

    /**
     * Puts the given creative id into the given extras.
     */
    static void putCreativeId(String nwkCreativeId, Map<String, String> serverExtras) {
        // Null extras are ignored; the id itself is put unchecked.
        if (serverExtras != null) {
            serverExtras.put("nwkCreativeId", nwkCreativeId);
        }
    }

    /**
     * Sends consent to InMobi as one dictionary; the gdpr flag goes as the string "1" or "0", not
     * a boolean.
     */
    public static void updateConsent(boolean gdprConsentAvailable, boolean gdpr, String consent) {
        JSONObject consentObject = new JSONObject();
        try {
            consentObject.put(
                    "gdpr_consent_available",
                    gdprConsentAvailable
            );
            consentObject.put(
                    "gdpr",
                    gdpr ? "1" : "0"
            );
            consentObject.put("gdpr_consent", consent);
        } catch (JSONException exception) {
            AdsLogger.INSTANCE.error("Error creating JSON object with GDPR consent", exception);
        }

        // Runs even after a JSON error, so InMobi gets whatever keys were set before it failed.
        InMobiGDPR.setGDPRConsentDictionary(consentObject);
    }
}
