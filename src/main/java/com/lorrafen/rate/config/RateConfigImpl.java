/*
 * RateConfig filled by Gson from the keys named in @SerializedName. Gson builds the object through
 * the no-argument constructor, so the field initializers act as defaults for any key the source
 * leaves out. With the defaults, start 1 and interval 10 make RateSettingsImpl show the dialog
 * first at count 1, and again once the count is 10 past the last showing.
 */
package com.lorrafen.rate.config;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class RateConfigImpl implements RateConfig {

    @SerializedName("enabled")
    private int enabled = 0;

    @SerializedName("start")
    private int start = 1;

    @SerializedName("interval")
    private int interval = 10;

    @SerializedName("limit")
    private int limit = 3;

    @SerializedName("ver")
    private int version = 1;

    @SerializedName("title")
    private String title = "Hello";

    @SerializedName("message")
    private String message = "Do you like our app?";

    @SerializedName("ok")
    private String ok = "Yes, Rate it!";

    @SerializedName("cancel")
    private String cancel = "Cancel";

    RateConfigImpl() {
    }

    @Override
    public boolean isEnabled() {
        return enabled == 1;
    }

    @Override
    public int getStart() {
        return start;
    }

    @Override
    public int getInterval() {
        return interval;
    }

    @Override
    public int getLimit() {
        return limit;
    }

    @Override
    public int getVersion() {
        return version;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String getOk() {
        return ok;
    }

    @Override
    public String getCancel() {
        return cancel;
    }

    @Override
    @NonNull
    public String toString() {
        // Used by the invalid-config log message in RateSettingsImpl, and lists all nine fields.
        return "RateConfigImpl{" +
                "enabled=" + enabled +
                ", start=" + start +
                ", interval=" + interval +
                ", limit=" + limit +
                ", version=" + version +
                ", title='" + title + '\'' +
                ", message='" + message + '\'' +
                ", ok='" + ok + '\'' +
                ", cancel='" + cancel + '\'' +
                '}';
    }
}
