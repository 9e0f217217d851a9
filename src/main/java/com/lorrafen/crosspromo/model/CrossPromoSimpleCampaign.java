/*
 * Holds a text-only promotion whose title, message and two button labels come from the JSON keys
 * named in @SerializedName. It reports needsPreload false and parcels these four strings after the
 * base Campaign data, in the same order the Parcel constructor reads them.
 */
package com.lorrafen.crosspromo.model;

import androidx.core.util.ObjectsCompat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CrossPromoSimpleCampaign extends Campaign implements Parcelable {

    public static final Creator<CrossPromoSimpleCampaign> CREATOR = new Creator<CrossPromoSimpleCampaign>() {
        @Override
        public CrossPromoSimpleCampaign createFromParcel(Parcel source) {
            return new CrossPromoSimpleCampaign(source);
        }

        @Override
        public CrossPromoSimpleCampaign[] newArray(int size) {
            return new CrossPromoSimpleCampaign[size];
        }
    };

    @SerializedName("title")
    private String title;

    @SerializedName("message")
    private String message;

    @SerializedName("close_btn")
    private String closeBtn;

    @SerializedName("action_btn")
    private String actionBtn;

    public CrossPromoSimpleCampaign() {
    }

    /**
     * The campaign is plain text with no image or page, so nothing is fetched ahead of display.
     */
    @Override
    public boolean needsPreload() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact-class comparison: only another CrossPromoSimpleCampaign with equal base data and
        // all four strings can be equal; ObjectsCompat.equals treats two nulls as equal.
        if (o == null || CrossPromoSimpleCampaign.class != o.getClass()) return false;
        if (!super.equals(o)) return false;

        CrossPromoSimpleCampaign that = (CrossPromoSimpleCampaign) o;

        return ObjectsCompat.equals(title, that.title) && ObjectsCompat.equals(message, that.message) && ObjectsCompat.equals(closeBtn, that.closeBtn) && ObjectsCompat.equals(actionBtn, that.actionBtn);
    }

    @Override
    public int hashCode() {
        // Combines super.hashCode() with the same four strings that equals compares.
        return ObjectsCompat.hash(super.hashCode(), title, message, closeBtn, actionBtn);
    }

    public String getActionBtnText() {
        return actionBtn;
    }
    public String getCloseBtnText() {
        return closeBtn;
    }
    public String getMessage() {
        return message;
    }
    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        // Lists only inherited fields; the four text fields are not shown.
        return "CrossPromoSimpleCampaign{" +
                "id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", start=" + start +
                ", interval=" + interval +
                ", count=" + count +
                ", appPackageName='" + appPackageName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here (title, message, closeBtn, actionBtn) must match the constructor's
        // reads.
        super.writeToParcel(dest, flags);
        dest.writeString(this.title);
        dest.writeString(this.message);
        dest.writeString(this.closeBtn);
        dest.writeString(this.actionBtn);
    }

    protected CrossPromoSimpleCampaign(Parcel in) {
        super(in);
        this.title = in.readString();
        this.message = in.readString();
        this.closeBtn = in.readString();
        this.actionBtn = in.readString();
    }
}
