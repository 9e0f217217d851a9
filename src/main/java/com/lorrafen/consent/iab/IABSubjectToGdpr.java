/*
 * Each constant holds the exact string stored for it; getValue returns that, not name().
 */
package com.lorrafen.consent.iab;

import androidx.annotation.NonNull;

/**
 * IAB "IABConsent_SubjectToGDPR" values: "1" subject to GDPR, "0" not, "-1" unknown.
 */
public enum IABSubjectToGdpr {

    /**
     * Unknown is "-1" here, while Consts.GDPRState uses 0 for unknown and -1 for not applying.
     */
    CMPGDPRUnknown("-1"),
    CMPGDPRDisabled("0"),
    CMPGDPREnabled("1");

    @NonNull
    private final String value;

    IABSubjectToGdpr(@NonNull String value) {
        this.value = value;
    }

    @NonNull
    public String getValue() {
        return value;
    }
}
