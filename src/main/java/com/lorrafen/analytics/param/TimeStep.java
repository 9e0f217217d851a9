/*
 * Quantization steps used by TimeUtils. The flag marks the 0.1 s and 0.5 s steps, whose results
 * are printed with one decimal rather than as whole numbers.
 */
package com.lorrafen.analytics.param;

/**
 * Steps for common time event params
 */
public enum TimeStep {
    STEP_1MS(false),
    STEP_01S(true),
    STEP_05S(true),
    STEP_1S(false),
    STEP_5S(false),
    STEP_30S(false),
    STEP_1M(false),
    STEP_1H(false);

    private final boolean mFractional;

    TimeStep(boolean fractional) {
        mFractional = fractional;
    }

    public boolean isFractional() {
        return mFractional;
    }
}
