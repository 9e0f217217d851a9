/*
 * Builds a named call for Unity: chained put calls fill a parameter map, then send serialises it
 * through UnityParams and passes method name and text to UnityReflection.sendMessage for a game
 * object, logging a warning instead of throwing if that call fails.
 */
package com.lorrafen.unity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UnityMessage {
    @NonNull
    private String methodName;

    @NonNull
    private Map<String, Object> params;

    public UnityMessage(@NonNull String methodName) {
        this.methodName = methodName;
        this.params = new HashMap<>();
    }

    /**
     * Any parse failure, including a null argument, yields an empty object rather than an
     * exception.
     */
    protected JSONObject asJsonObject(@Nullable String json) {
        JSONObject jsonObject;

        try {
            jsonObject = new JSONObject(json);
        } catch (Exception e) {
            jsonObject = new JSONObject();
        }

        return jsonObject;
    }

    /**
     * A repeated key replaces the earlier value; returning this allows chaining.
     */
    public UnityMessage put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public UnityMessage put(Map<? extends String, ?> params) {
        this.params.putAll(params);
        return this;
    }

    public void send(@NonNull String gameObjectName) {
        String paramsJson = new UnityParams(params).toString();

        UnityLog.v("sending to Unity %s: %s", methodName, paramsJson);

        try {
            UnityReflection.sendMessage(gameObjectName, methodName, paramsJson);
        } catch (Error | Exception err) {
            UnityLog.w("message not send, Unity not initialized");
        }
    }
}
