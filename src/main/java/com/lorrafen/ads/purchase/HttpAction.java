package com.lorrafen.ads.purchase;

import androidx.annotation.NonNull;

/**
 * Requests to the app's server; the value is sent as the "action" form field.
 */
public enum HttpAction {
    POST_IN_APP("post_in_app");

    @NonNull
    private final String mValue;

    HttpAction(@NonNull String value) {
        mValue = value;
    }

    @NonNull
    public String getValue() {
        return mValue;
    }
}
