/*
 * Immutable holder for one parsed CSV row: the event name, its key and the Adjust token picked for
 * the current build.
 */
package com.lorrafen.analytics.adjust;

import androidx.annotation.NonNull;

class AdjustEventParams {

    private final String mName;
    private final String mKey;
    private final String mToken;

    AdjustEventParams(@NonNull String name, @NonNull String key, @NonNull String token) {
        mName = name;
        mKey = key;
        mToken = token;
    }

    public String getName() {
        return mName;
    }

    public String getKey() {
        return mKey;
    }

    public String getToken() {
        return mToken;
    }

    @NonNull
    @Override
    public String toString() {
        // For name a, key b and token c this yields {name='a', key='b', adjustToken='c'}.
        final StringBuilder sb = new StringBuilder("{");
        sb.append("name='").append(mName).append('\'');
        sb.append(", key='").append(mKey).append('\'');
        sb.append(", adjustToken='").append(mToken).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
