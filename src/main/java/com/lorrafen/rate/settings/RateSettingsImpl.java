/*
 * Keeps rate-dialog state via BaseSettings get and save under one settings name: rated and
 * disabled flags, a rate counter, a view counter and the rate count at the last showing.
 * needToShowRateDialog combines these with a RateConfig's start and interval. The check relies on
 * incrementRateViewCount being called when the dialog is shown, since that records the count later
 * checks measure from.
 */
package com.lorrafen.rate.settings;

import android.content.Context;
import androidx.annotation.NonNull;

import com.lorrafen.rate.config.RateConfig;
import com.lorrafen.rate.log.RateLog;
import com.lorrafen.settings.BaseSettings;

public class RateSettingsImpl extends BaseSettings implements RateSettings {

    private static final String SETTINGS_NAME = "com.lorrafen.ads.SETTINGS";

    private static final String KEY_IS_RATED = "is_rated";
    private static final String KEY_IS_DISABLED = "rate_is_disabled";
    private static final String KEY_RATE_COUNT = "rate_count";
    private static final String KEY_RATE_VIEW_COUNT = "rate_view_count";
    private static final String KEY_LAST_DIALOG_IMPRESSION = "last_dialog_impression";

    public RateSettingsImpl(Context context) {
        super(context);
    }

    private boolean isAppRated() {
        return get(KEY_IS_RATED, false);
    }

    @Override
    public void setAppRated() {
        save(KEY_IS_RATED, true);
    }

    @Override
    public boolean isRateDisabled() {
        return get(KEY_IS_DISABLED, false);
    }

    @Override
    public void setRateDisabled() {
        save(KEY_IS_DISABLED, true);
    }

    @Override
    public int getRateCount() {
        return get(KEY_RATE_COUNT, 0);
    }

    @Override
    public int getRateViewCount() {
        return get(KEY_RATE_VIEW_COUNT, 0);
    }

    @Override
    public void incrementRateViewCount() {
        save(KEY_RATE_VIEW_COUNT, getRateViewCount() + 1);
        // Stores the current rate count as the reference point for the next interval in
        // needToShowRateDialog.
        save(KEY_LAST_DIALOG_IMPRESSION, getRateCount());
    }

    @Override
    public void incrementRateCount() {
        save(KEY_RATE_COUNT, getRateCount() + 1);
    }

    @Override
    public boolean needToShowRateDialog(@NonNull RateConfig config) {
        final int interval = config.getInterval();
        final int start = config.getStart();

        // Rejects zero or negative values, as from NullRateConfig; an interval of 0 would also
        // divide by zero in the modulo below.
        if (interval <= 0 || start <= 0) {
            RateLog.v("Rate dialog cannot be shown: invalid config: %s", config);
            return false;
        }

        if (isAppRated()) {
            RateLog.v("Rate dialog cannot be shown: already rated");
            return false;
        }

        final int currentLaunchCount = getRateCount();
        final int lastImpression;

        final int lastDialogShowIndex = getLastDialogShowIndex();
        // -1 means no showing has been recorded, so counting starts from the config's start.
        lastImpression = lastDialogShowIndex != -1 ? lastDialogShowIndex : start;

        // Example: last showing at count 1 with interval 10; counts 2 to 10 fail here and count 11
        // passes.
        if (currentLaunchCount - lastImpression >= interval) {
            return true;
        }

        // Reached only when the gap is below interval, so the remainders match only when the count
        // equals lastImpression; with no recorded showing and start 1, this holds at count 1.
        if ((currentLaunchCount % interval == lastImpression % interval) && (currentLaunchCount >= lastImpression)) {
            return true;
        }

        return false;
    }

    private int getLastDialogShowIndex() {
        return get(KEY_LAST_DIALOG_IMPRESSION, -1);
    }

    @Override
    @NonNull
    protected String getSettingsName() {
        return SETTINGS_NAME;
    }
}
