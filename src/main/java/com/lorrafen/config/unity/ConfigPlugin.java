package com.lorrafen.config.unity;

import androidx.annotation.NonNull;

import com.lorrafen.config.Config;
import com.lorrafen.config.log.ConfigLog;
import com.lorrafen.unity.UnityCallable;
import com.lorrafen.unity.UnityLog;
import com.lorrafen.unity.UnityMessage;
import com.lorrafen.unity.UnityParams;

import io.reactivex.disposables.Disposable;

import java.util.logging.Level;

/**
 * Hands the game the config's extended_params: the whole object with each config (e.g. for
 * PromoSliderPlugin.InvalidateConfig), and one key's value on request.
 */
@SuppressWarnings("unused")
@UnityCallable
public final class ConfigPlugin {

    /**
     * Target object for outgoing Unity messages. Init params may replace it.
     */
    private static String UNITY_OBJECT = "UnityConfigPlugin";

    private static Disposable sConfigs;

    private ConfigPlugin() {
        //not allowed
    }

    @UnityCallable
    public static void ConfigInit(String params) {
        final UnityParams unityParams = UnityParams.parse(params, "couldn't parse init params");

        if (unityParams.has(Constants.UNITY_OBJECT)) {
            UNITY_OBJECT = unityParams.getString(Constants.UNITY_OBJECT);
        }
        if (unityParams.has(Constants.LOGS)) {
            final Level level = unityParams.getBoolean(Constants.LOGS) ? Level.ALL : Level.OFF;
            UnityLog.setLogLevel(level);
            ConfigLog.setLogLevel(level);
        }

        // Config keeps one reader per type, and both readers here give a String: each is
        // registered under its own class, so neither replaces the other. A second init keeps one
        // subscription, so each config is sent once.
        if (sConfigs != null) {
            sConfigs.dispose();
        }
        sConfigs = Config.getInstance()
                .asConfigObservable(ExternalConfigDeserializerV2.class, new ExternalConfigDeserializerV2())
                .doOnNext(extendedParams -> new UnityMessage(Constants.EConfigUpdated)
                        .put(Constants.EXTENDED_PARAMS, extendedParams)
                        .send(UNITY_OBJECT))
                .subscribe();
    }

    /**
     * The value of one key of extended_params as a string, "" when it is missing. Blocks the
     * caller until a config is stored.
     */
    @UnityCallable
    public static String GetConfigValue(@NonNull String key) {
        return Config.getInstance()
                .asConfigObservable(ExternalConfigDeserializerV1.class, new ExternalConfigDeserializerV1(key))
                .blockingFirst("");
    }
}
