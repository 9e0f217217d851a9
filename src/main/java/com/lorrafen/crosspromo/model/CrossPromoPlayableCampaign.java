/*
 * A playable variant of the web campaign: it adds no fields, inherits the URL, equality, parceling
 * and resource list from CrossPromoWebCampaign, and differs only in reporting that its content
 * needs preloading and in its toString label.
 */
package com.lorrafen.crosspromo.model;

import android.os.Parcel;

public class CrossPromoPlayableCampaign extends CrossPromoWebCampaign {

    public static final Creator<CrossPromoPlayableCampaign> CREATOR = new Creator<CrossPromoPlayableCampaign>() {
        @Override
        public CrossPromoPlayableCampaign createFromParcel(Parcel source) {
            return new CrossPromoPlayableCampaign(source);
        }

        @Override
        public CrossPromoPlayableCampaign[] newArray(int size) {
            return new CrossPromoPlayableCampaign[size];
        }
    };

    public CrossPromoPlayableCampaign() {
    }

    /**
     * Delegates entirely to the parent, since the parcel carries no extra fields for this type.
     */
    protected CrossPromoPlayableCampaign(Parcel in) {
        super(in);
    }

    @Override
    public String toString() {
        return "CrossPromoPlayableCampaign{" +
                "campaignUrl='" + campaignUrl + '\'' +
                ", type='" + type + "" + id + '\'' +
                ", start=" + start +
                ", interval=" + interval +
                ", count=" + count +
                ", appPackageName='" + appPackageName + '\'' +
                '}';
    }

    @Override
    public boolean needsPreload() {
        return true;
    }
}
