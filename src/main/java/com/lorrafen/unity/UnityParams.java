package com.lorrafen.unity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The JSON parameters of a Unity call, or of a message to Unity. A string that doesn't parse is
 * logged with the given error and read as no parameters; a missing key throws.
 */
public class UnityParams {
    @NonNull
    private final JSONObject json;

    public UnityParams(@NonNull Map<String, ?> params) {
        this(new JSONObject(params));
    }

    private UnityParams(@NonNull JSONObject json) {
        this.json = json;
    }

    @NonNull
    public static UnityParams parse(@Nullable String json, @NonNull String error) {
        try {
            return new UnityParams(new JSONObject(json));
        } catch (JSONException | NullPointerException e) {
            UnityLog.e(error, e);
            return new UnityParams(new JSONObject());
        }
    }

    public boolean has(@NonNull String key) {
        return json.has(key);
    }

    @NonNull
    public String getString(@NonNull String key) {
        try {
            return json.getString(key);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @NonNull
    public Boolean getBoolean(@NonNull String key) {
        try {
            return json.getBoolean(key);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The value as JSON holds it: a String, Boolean, number, JSONObject or JSONArray. */
    @NonNull
    public Object getValue(@NonNull String key) {
        try {
            return json.get(key);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public int getInt(@NonNull String key) {
        try {
            return json.getInt(key);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @NonNull
    @Override
    public String toString() {
        return json.toString();
    }
}
