package com.lorrafen.rate.config;

/**
 * Rules of the rate dialog: enabled flag, first call, interval between calls, view limit and
 * config version, plus the dialog texts.
 */
public interface RateConfig extends RateDataConfig {

    boolean isEnabled();

    int getStart();

    int getInterval();

    int getLimit();

    int getVersion();
}
