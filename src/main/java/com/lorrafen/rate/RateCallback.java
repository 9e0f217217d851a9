package com.lorrafen.rate;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Event types of rate dialog.
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({RateCallback.STATE_SHOWN, RateCallback.STATE_CLOSED, RateCallback.STATE_RATED, RateCallback.STATE_CANCELED})
public @interface RateCallback {

    /**
     * State when dialog is shown on screen.
     */
    int STATE_SHOWN = 1;

    /**
     * State when dialog is closed.
     */
    int STATE_CLOSED = 2;

    /**
     * State when Rate button is clicked.
     */
    int STATE_RATED = 3;

    /**
     * State when Cancel button is clicked.
     */
    int STATE_CANCELED = 4;
}
