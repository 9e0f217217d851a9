/*
 * Holds the fields shared by every config campaign, filled by Gson from the campaign JSON or
 * rebuilt from a Parcel. The Parcel constructor and writeToParcel must handle the same fields in
 * the same order. canBeShown decides from a session number whether the campaign is due. equals and
 * hashCode compare the base fields together with the exact runtime class.
 */
package com.lorrafen.crosspromo.model;

import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.core.util.ObjectsCompat;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Base of the config campaigns: the shared fields read from the campaign JSON, parcelled before
 * the fields of each subclass.
 */
public abstract class Campaign implements CampaignInfo {

    @SerializedName("id")
    protected String id = "";

    @SerializedName("type")
    protected String type = CampaignType.UNKNOWN;

    @SerializedName("start")
    protected int start;

    @SerializedName("interval")
    protected int interval;

    @SerializedName("count")
    protected int count;

    @SerializedName("package_name")
    protected String appPackageName = "";

    @SerializedName("click_url")
    protected String clickUrl = "";

    @SerializedName("impression_url")
    protected String impressionUrl = "";

    @SerializedName("rewarded")
    protected boolean rewarded;

    @SerializedName("close_timer_seconds")
    protected long closeTimerSeconds;

    protected Campaign() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. Changing one side without
     * the other shifts every later field.
     */
    protected Campaign(Parcel in) {
        this.id = in.readString();
        this.type = in.readString();
        this.start = in.readInt();
        this.interval = in.readInt();
        this.count = in.readInt();
        this.appPackageName = in.readString();
        this.clickUrl = in.readString();
        this.impressionUrl = in.readString();
        // The boolean travels as a byte, and any non-zero value reads back as true.
        this.rewarded = in.readByte() != 0;
        this.closeTimerSeconds = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.type);
        dest.writeInt(this.start);
        dest.writeInt(this.interval);
        dest.writeInt(this.count);
        dest.writeString(this.appPackageName);
        dest.writeString(this.clickUrl);
        dest.writeString(this.impressionUrl);
        dest.writeByte(this.rewarded ? (byte) 1 : (byte) 0);
        dest.writeLong(this.closeTimerSeconds);
    }

    /**
     * Shown in sessions start, start + interval, start + 2 * interval, ...
     */
    public boolean canBeShown(int session) {
        // For example, with start 3 and interval 2, sessions 1 and 2 are too early. Sessions 3, 5
        // and 7 pass, while 4 and 6 leave remainder 1 and fail.
        if (session < start) {
            return false;
        }
        // With a zero or negative interval, the campaign is due only in the start session itself.
        // A zero interval must not reach the modulo, which would throw.
        return interval <= 0 ? session == start : (session - start) % interval == 0;
    }

    /**
     * URLs of the files the campaign shows, cached before the show when needsPreload is true.
     */
    @NonNull
    public ArrayList<String> getResourceUrls() {
        // A new empty list is returned on each call, so a caller's changes never reach the
        // campaign.
        return new ArrayList<>();
    }

    public abstract boolean needsPreload();

    @NonNull
    public String getType() {
        return type;
    }

    @Override
    public int getStart() {
        return start;
    }

    @NonNull
    @Override
    public String getId() {
        return id;
    }

    @Override
    public int getInterval() {
        return interval;
    }

    @Override
    public int getCount() {
        return count;
    }

    @NonNull
    @Override
    public String getAppPackageName() {
        return appPackageName;
    }

    @NonNull
    @Override
    public String getClickUrl() {
        return clickUrl;
    }

    @NonNull
    @Override
    public String getImpressionUrl() {
        return impressionUrl;
    }

    @Override
    public boolean isRewarded() {
        return rewarded;
    }

    @Override
    public long getCloseTimerSeconds() {
        return closeTimerSeconds;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The check compares getClass rather than using instanceof. So campaigns of different
        // subclasses are never equal, even when all base fields match.
        if (o == null || getClass() != o.getClass()) return false;
        Campaign campaign = (Campaign) o;
        // Only the base fields are compared here. Fields a subclass adds count only if that
        // subclass overrides equals.
        return start == campaign.start
                && interval == campaign.interval
                && count == campaign.count
                && rewarded == campaign.rewarded
                && closeTimerSeconds == campaign.closeTimerSeconds
                && ObjectsCompat.equals(id, campaign.id)
                && ObjectsCompat.equals(type, campaign.type)
                && ObjectsCompat.equals(appPackageName, campaign.appPackageName)
                && ObjectsCompat.equals(clickUrl, campaign.clickUrl)
                && ObjectsCompat.equals(impressionUrl, campaign.impressionUrl);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal campaigns get equal hash codes.
        return ObjectsCompat.hash(id, type, start, interval, count, appPackageName, clickUrl,
                impressionUrl, rewarded, closeTimerSeconds);
    }
}
