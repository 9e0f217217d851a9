/*
 * Lists the source-retained integer codes emitted through CrossPromo's callback observable: shown,
 * closed and reward, so that lint can check values against this set.
 */
package com.lorrafen.crosspromo;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * CrossPromo events
 */
@IntDef({
        CrossPromoCallback.SHOWN,
        CrossPromoCallback.CLOSED,
        CrossPromoCallback.REWARD
})
@Retention(RetentionPolicy.SOURCE)
public @interface CrossPromoCallback {
    int SHOWN = 101,
        CLOSED = 102,
        REWARD = 103;
}
