/*
 * Describes one consent screen. It holds resource ids for the title, message parts, notes, buttons
 * and switch, along with switch and opt-out state and two ConstraintSet layouts. Pages are made
 * through builder(pageId), whose inner Builder writes straight into the page it was created with,
 * and build() hands that same page back. writeToParcel and the Parcel constructor must walk the
 * fields in the same order, and the constraint sets are left out of the parcel. getMessage turns
 * the stored message ids into one text at display time, given a Context.
 */
package com.lorrafen.consent.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Consent page.
 */
public class ConsentPage implements Parcelable {

    /**
     * Rebuilds pages for the Android Parcelable mechanism by delegating to the private Parcel
     * constructor.
     */
    public static final Creator<ConsentPage> CREATOR = new Creator<ConsentPage>() {
        @Override
        public ConsentPage createFromParcel(Parcel in) {
            return new ConsentPage(in);
        }

        @Override
        public ConsentPage[] newArray(int size) {
            return new ConsentPage[size];
        }
    };
    /**
     * Identifier sent to Unity as consent_page_id and compared by ConsentPlugin against names such
     * as CONSENT_PAGE_ADS_PREFERENCES.
     */
    private String pageId;

    /**
     * Resource ids stay 0 when the Builder never sets them; the Unity controller turns any id that
     * is not above 0 into empty text.
     */
    private int titleId;
    /**
     * Message string resource ids in display order, replaced as a whole by build() with the
     * Builder's own list.
     */
    private List<Integer> messageIds = new ArrayList<>();
    private int notesId;

    private int positiveButtonId;
    private int negativeButtonId;
    private int optionsButtonId;

    private int switchId;
    private boolean switchChecked;
    /**
     * Opt-out state changes only through setOptOut; the Builder has no setter for it.
     */
    private boolean optOut;

    /**
     * Layout constraints live only in memory. They take part in equals and hashCode but are not
     * parcelled, so a page restored from a Parcel has both as null until they are set again.
     */
    private androidx.constraintlayout.widget.ConstraintSet topConstraints;
    private androidx.constraintlayout.widget.ConstraintSet bottomConstraints;

    /**
     * Reads fields in exactly the order writeToParcel writes them, and here notesId comes after
     * switchId rather than next to titleId. A new field must be written and read at the same
     * position in both methods, or every later value is read from the wrong bytes.
     */
    private ConsentPage(Parcel in) {
        pageId = in.readString();

        titleId = in.readInt();
        in.readList(messageIds, Integer.class.getClassLoader());

        positiveButtonId = in.readInt();
        negativeButtonId = in.readInt();
        optionsButtonId = in.readInt();

        switchId = in.readInt();
        notesId = in.readInt();
        // Each boolean travels as one byte, and any non-zero value reads back as true.
        switchChecked = in.readByte() != 0;
        optOut = in.readByte() != 0;
    }

    private ConsentPage(String pageId) {
        this.pageId = pageId;
    }

    /**
     * Creates the page first and binds a Builder to it as an inner instance, so every setter call
     * changes that page directly.
     */
    public static Builder builder(String pageId) {
        return new ConsentPage(pageId).new Builder();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares every field, including both constraint sets, and matches only objects of exactly
     * this class, not subclasses.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ConsentPage.class != o.getClass()) return false;
        ConsentPage page = (ConsentPage) o;
        return titleId == page.titleId &&
                androidx.core.util.ObjectsCompat.equals(messageIds, page.messageIds) &&
                positiveButtonId == page.positiveButtonId &&
                negativeButtonId == page.negativeButtonId &&
                optionsButtonId == page.optionsButtonId &&
                switchId == page.switchId &&
                notesId == page.notesId &&
                switchChecked == page.switchChecked &&
                optOut == page.optOut &&
                androidx.core.util.ObjectsCompat.equals(pageId, page.pageId) &&
                androidx.core.util.ObjectsCompat.equals(topConstraints, page.topConstraints) &&
                androidx.core.util.ObjectsCompat.equals(bottomConstraints, page.bottomConstraints);
    }

    public String getId() {
        return pageId;
    }

    /**
     * Hashes the same fields that equals compares, so equal pages get equal hashes.
     */
    @Override
    public int hashCode() {
        return androidx.core.util.ObjectsCompat.hash(pageId, titleId, messageIds, positiveButtonId,
                negativeButtonId, optionsButtonId, switchId, notesId,
                switchChecked, optOut, topConstraints, bottomConstraints);
    }

    public int getNegativeButtonId() {
        return negativeButtonId;
    }

    public int getOptionsButtonId() {
        return optionsButtonId;
    }

    public int getPositiveButtonId() {
        return positiveButtonId;
    }

    public androidx.constraintlayout.widget.ConstraintSet getTopConstraints() {
        return topConstraints;
    }

    public androidx.constraintlayout.widget.ConstraintSet getBottomConstraints() {
        return bottomConstraints;
    }

    /**
     * Joins the message texts with no separator and keeps any styling spans from the resources; an
     * empty id list gives an empty builder. For ids A then B, the result is the text of A followed
     * directly by the text of B.
     */
    public CharSequence getMessage(Context context) {
        final SpannableStringBuilder sb = new SpannableStringBuilder();
        for (Integer messageId : messageIds) {
            sb.append(context.getText(messageId));
        }
        return sb;
    }

    public int getNotesId() {
        return notesId;
    }

    public int getSwitchId() {
        return switchId;
    }

    public int getTitleId() {
        return titleId;
    }

    public boolean isSwitchChecked() {
        return switchChecked;
    }

    public boolean isOptOut() {
        return optOut;
    }

    public void setTopConstraints(androidx.constraintlayout.widget.ConstraintSet topConstraints) {
        this.topConstraints = topConstraints;
    }

    public void setBottomConstraints(androidx.constraintlayout.widget.ConstraintSet bottomConstraints) {
        this.bottomConstraints = bottomConstraints;
    }

    public void setSwitchChecked(boolean switchChecked) {
        this.switchChecked = switchChecked;
    }

    /**
     * The field order here sets the parcel layout that the Parcel constructor reads back, and the
     * constraint sets are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pageId);

        dest.writeInt(titleId);
        dest.writeList(messageIds);

        dest.writeInt(positiveButtonId);
        dest.writeInt(negativeButtonId);
        dest.writeInt(optionsButtonId);

        dest.writeInt(switchId);
        dest.writeInt(notesId);
        dest.writeByte(switchChecked ? (byte) 1 : 0);
        dest.writeByte(optOut ? (byte) 1 : 0);
    }

    public void setOptOut(boolean optOut) {
        this.optOut = optOut;
    }

    public class Builder {

        /**
         * Collects message ids until build() stores this very list in the page, so an addMessage
         * call after build still changes that page's messages.
         */
        private final ArrayList<Integer> messages = new ArrayList<>();

        public Builder() { }

        /**
         * Adds message to page.
         *
         * @param messageId String resource id to show on page.
         * @return {@link Builder}.
         */
        public Builder addMessage(int messageId) {
            messages.add(messageId);
            return this;
        }

        /**
         * Builds {@link ConsentPage} from parameters provided.
         *
         * @return {@link ConsentPage}.
         */
        public ConsentPage build() {
            // Assigns the list by reference rather than copying it.
            ConsentPage.this.messageIds = messages;
            return ConsentPage.this;
        }

        /**
         * Sets resource id of negative button title.
         *
         * @param negativeButton String resource id.
         * @return {@link Builder}.
         */
        public Builder setNegativeButtonId(int negativeButton) {
            ConsentPage.this.negativeButtonId = negativeButton;
            return this;
        }

        /**
         * Sets resource id of options button title.
         *
         * @param optionsButtonId String resource id.
         * @return {@link Builder}.
         */
        public Builder setOptionsButtonId(int optionsButtonId) {
            ConsentPage.this.optionsButtonId = optionsButtonId;
            return this;
        }

        /**
         * Sets resource id of positive button title.
         *
         * @param positiveButton String resource id.
         * @return {@link Builder}.
         */
        public Builder setPositiveButtonId(int positiveButton) {
            ConsentPage.this.positiveButtonId = positiveButton;
            return this;
        }

        /**
         * Sets resource id of notes to show.
         *
         * @param notesId String resource id.
         * @return {@link Builder}.
         */
        public Builder setNotesId(int notesId) {
            ConsentPage.this.notesId = notesId;
            return this;
        }

        /**
         * Sets resource id of switch title to show.
         *
         * @param switchId String resource id.
         * @return {@link Builder}.
         */
        public Builder setSwitchId(int switchId) {
            ConsentPage.this.switchId = switchId;
            return this;
        }

        /**
         * Sets initial state of switch widget.
         *
         * @param switchChecked {@code true} if switch is checked initially.
         * @return {@link Builder}.
         */
        public Builder setSwitchChecked(boolean switchChecked) {
            ConsentPage.this.switchChecked = switchChecked;
            return this;
        }

        /**
         * Sets title of a page.
         *
         * @param titleId resource id of a title to show on page.
         * @return {@link Builder}.
         */
        public Builder setTitleId(int titleId) {
            ConsentPage.this.titleId = titleId;
            return this;
        }
    }
}
