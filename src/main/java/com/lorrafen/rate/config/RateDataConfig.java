package com.lorrafen.rate.config;

/**
 * Texts of the rate dialog.
 */
public interface RateDataConfig {

    String getTitle();

    String getMessage();

    String getOk();

    String getCancel();
}
