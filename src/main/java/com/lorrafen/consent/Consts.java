package com.lorrafen.consent;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Consent constants.
 */
public final class Consts {

    private Consts() {
    }

    /**
     * GDPR state: 0 unknown, 1 applies, -1 does not apply.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({0, 1, -1})
    public @interface GDPRState {
    }
}
