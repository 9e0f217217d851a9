/*
 * Fetches Firebase Remote Config, activates the fetched values and emits every key with its string
 * value as one JSON object text. fetch() wraps the callback-based Firebase task in a Single. A
 * failed task becomes an error that RetryWithRule answers by resubscribing after the delays in
 * RETRY_RULES.
 */
package com.lorrafen.config.firebase;

import androidx.annotation.NonNull;

import com.lorrafen.config.log.ConfigLog;
import com.lorrafen.rx.RetryWithRule;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import io.reactivex.Single;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigFirebase {

    /**
     * Handed to RetryWithRule, which reports each scheduled delay through willScheduleRetry.
     */
    private static final int[] RETRY_RULES = {3, 7, 10};

    private ConfigFirebase() {
        //no instance
    }

    @NonNull
    public static Single<String> fetch() {
        // getInstance runs when fetch() is called, not on subscribe, so retries reuse the same
        // instance.
        return Single
                .just(FirebaseRemoteConfig.getInstance())
                .flatMap(config -> Single.<String>create(emitter -> {
                    FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
                    config.setConfigSettings(configSettings);

                    config.fetch()
                            .addOnCompleteListener(task -> {
                                if (task.isSuccessful()) {
                                    // Activation must come first so that getString in configToJson
                                    // reads the newly fetched values.
                                    config.activateFetched();

                                    String configJson = configToJson(config);
                                    emitter.onSuccess(configJson);
                                } else {
                                    emitter.onError(new Throwable("Error on FirebaseRemoteConfig fetch"));
                                }
                            });
                }))
                .retryWhen(new RetryWithRule(RETRY_RULES) {
                    @Override
                    public void willScheduleRetry(int delay) {
                        ConfigLog.d("FirebaseRemoteConfig: Retry in %d(s)", delay);
                    }
                });
    }

    @NonNull
    private static String configToJson(@NonNull FirebaseRemoteConfig config) {
        JSONObject object = new JSONObject();
        final Set<String> keys = config.getKeysByPrefix(null);

        try {
            for (String key : keys) {
                // Every value is stored as a string, whatever its type in Remote Config.
                object.put(key, config.getString(key));
            }
        } catch (JSONException e) {
            // On a JSON error the loop stops, and the keys added so far are still returned.
            ConfigLog.e("Error on parsing Firebase config ", e);
        }
        return object.toString();
    }

}
