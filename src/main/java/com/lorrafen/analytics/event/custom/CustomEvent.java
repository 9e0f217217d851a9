/*
 * Event whose name is fixed at creation, with a mutable map of string params filled by chained
 * putParam calls.
 */
package com.lorrafen.analytics.event.custom;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * An event named at run time (e.g. by a web page) with string params.
 */
public class CustomEvent {

    @NonNull
    private final String name;
    @NonNull
    private final Map<String, String> params = new HashMap<>();

    public CustomEvent(@NonNull String name) {
        this.name = name;
    }

    @NonNull
    public CustomEvent putParam(@NonNull String key, @Nullable String value) {
        // A repeated key replaces the earlier value, and a null value is stored as null.
        params.put(key, value);
        return this;
    }

    @NonNull
    public String getName() {
        return name;
    }

    @NonNull
    public Map<String, String> getParams() {
        // Returns the live map, so changes made through it change the event.
        return params;
    }
}
