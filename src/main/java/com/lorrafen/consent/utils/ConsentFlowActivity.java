package com.lorrafen.consent.utils;

import android.app.Activity;
import androidx.annotation.NonNull;

/**
 * Ends the consent flow that the given activity is part of.
 */
public final class ConsentFlowActivity {

    private ConsentFlowActivity() {
    }

    public static void finishFlow(@NonNull Activity activity) {
        activity.finish();
    }
}
