/*
 * RateConfig with everything off: isEnabled is false, all numbers are 0 and all texts are empty.
 * Because start and interval are 0, RateSettingsImpl.needToShowRateDialog rejects it as an invalid
 * config.
 */
package com.lorrafen.rate.config;

public class NullRateConfig implements RateConfig {

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public int getStart() {
        return 0;
    }

    @Override
    public int getInterval() {
        return 0;
    }

    @Override
    public int getLimit() {
        return 0;
    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getMessage() {
        return "";
    }

    @Override
    public String getOk() {
        return "";
    }

    @Override
    public String getCancel() {
        return "";
    }
}
