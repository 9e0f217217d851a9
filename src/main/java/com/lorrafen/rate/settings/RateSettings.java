package com.lorrafen.rate.settings;

import com.lorrafen.rate.config.RateConfig;

/**
 * Persisted counters and flags that decide when the rate dialog shows. The rate count advances on
 * each call to incrementRateCount; the view count advances on each impression.
 */
public interface RateSettings {

    /**
     * Disables the rate dialog
     */
    void setRateDisabled();

    /**
     * @return true, if the rate dialog was disabled
     */
    boolean isRateDisabled();

    /**
     * @return current value of the rate counter
     */
    int getRateCount();

    /**
     * @return current value of the rate dialog view counter
     */
    int getRateViewCount();

    /**
     * Increments rate view count
     */
    void incrementRateViewCount();

    /**
     * Increments counter by 1
     */
    void incrementRateCount();

    /**
     * Marks the app as rated
     */
    void setAppRated();

    /**
     * Check if it's possible to show dialog at current moment
     *
     * @param rateConfig config with start and interval of the rate dialog
     * @return true, if the rate dialog should be shown
     */
    boolean needToShowRateDialog(RateConfig rateConfig);

}
