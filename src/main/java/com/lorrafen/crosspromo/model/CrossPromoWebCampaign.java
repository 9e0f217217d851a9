/*
 * Represents a promotion served from one page address in campaign_url. That address is the single
 * entry of getResourceUrls and is parceled after the base Campaign data; needsPreload is false
 * here, and the playable subclass overrides it.
 */
package com.lorrafen.crosspromo.model;

import androidx.core.util.ObjectsCompat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CrossPromoWebCampaign extends Campaign implements Parcelable {

    public static final Creator<CrossPromoWebCampaign> CREATOR = new Creator<CrossPromoWebCampaign>() {
        @Override
        public CrossPromoWebCampaign createFromParcel(Parcel source) {
            return new CrossPromoWebCampaign(source);
        }

        @Override
        public CrossPromoWebCampaign[] newArray(int size) {
            return new CrossPromoWebCampaign[size];
        }
    };

    @SerializedName("campaign_url")
    String campaignUrl;

    public CrossPromoWebCampaign() {
        campaignUrl = "";
    }

    @Override
    public boolean needsPreload() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass() lets a subclass equal only the same subclass, e.g. two playable
        // campaigns with equal base data and URL.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        CrossPromoWebCampaign that = (CrossPromoWebCampaign) o;

        return ObjectsCompat.equals(campaignUrl, that.campaignUrl);
    }

    @Override
    public int hashCode() {
        return ObjectsCompat.hash();
    }

    public String getCampaignUrl() {
        return campaignUrl;
    }

    @Override
    public String toString() {
        return "CrossPromoWebCampaign{" +
                "campaignUrl='" + campaignUrl + '\'' +
                ", type='" + type + "" + id + '\'' +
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
        super.writeToParcel(dest, flags);
        dest.writeString(this.campaignUrl);
    }

    @Override
    public ArrayList<String> getResourceUrls() {
        // Double-brace initialization builds an anonymous ArrayList subclass holding campaignUrl
        // with no emptiness check, so the list always has one element, even "" or null.
        return new ArrayList<String> (){{
            this.add(campaignUrl);
        }};
    }

    protected CrossPromoWebCampaign(Parcel in) {
        super(in);
        this.campaignUrl = in.readString();
    }
}
