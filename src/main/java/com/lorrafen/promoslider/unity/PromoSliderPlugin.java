package com.lorrafen.promoslider.unity;

import com.lorrafen.promoslider.core.config.PromoSliderConfigAdapterV1;
import com.lorrafen.promoslider.core.config.PromoSliderDtoMapper;
import com.lorrafen.promoslider.core.config.dto.PromoSliderDto;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorrafen.unity.UnityParams;

import base.sdk.promo.slider.LoggerSettings;
import base.sdk.promo.slider.PromoSliderSdk;
import base.sdk.promo.slider.utils.LocaleUtils;

import java.util.Locale;
import java.util.logging.Level;

public final class PromoSliderPlugin {
    /**
     * Registers the V1 adapter so PromoSliderDto is parsed and written in the same format in both
     * directions.
     */
    private static Gson gson = new GsonBuilder().registerTypeAdapter(PromoSliderDto.class, new PromoSliderConfigAdapterV1()).create();
    private static PromoSliderDtoMapper dtoMapper = new PromoSliderDtoMapper();

    /**
     * Inits plugin.
     *
     * @param params Json params with key-value strings
     */
    @SuppressWarnings("unused")
    public static void Init(String params) {
        UnityParams jsonParams = UnityParams.parse(params, "couldn't parse init params");

        // The "logs" key is optional, and without it the logger level stays unchanged; true maps
        // to ALL, false to OFF.
        if (jsonParams.has("logs")) {
            Level level = jsonParams.getBoolean("logs") ? Level.ALL : Level.OFF;
            LoggerSettings.INSTANCE.setLevel(level);
        }
    }

    /**
     * Checks if locale is rtl direction
     */
    @SuppressWarnings("unused")
    public static boolean IsRtlLocale() {
        // Reads the default locale on every call, so later locale changes are seen.
        return LocaleUtils.isRtl(Locale.getDefault());
    }

    /**
     * Gets current slider config
     */
    @SuppressWarnings("unused")
    public static String GetConfig() {
        // Goes through the same mapper and adapter that InvalidateConfig parses with.
        PromoSliderDto promoSliderDto = dtoMapper.toDto(PromoSliderSdk.getInstance().getConfig());
        return gson.toJson(promoSliderDto, PromoSliderDto.class);
    }

    /**
     * Method to notify increment banner impressions counter
     */
    @SuppressWarnings("unused")
    public static void IncrementBannerImpressions(String bannerId) {
        PromoSliderSdk.getInstance().incrementBannerImpressions(bannerId);
    }

    /**
     * Method to notify about banner action, bannerId - banner for which it occurred, action - action id, data - action argument
     */
    @SuppressWarnings("unused")
    public static void ExecuteBannerAction(String bannerId, String action, String data, String extra) {
        PromoSliderSdk.getInstance().executeBannerAction(bannerId, action, data, extra);
    }

    /**
     * Updates current config (caused by remote config)
     *
     * @param configString - config string
     * @param listener     - notification about update
     */
    @SuppressWarnings("unused")
    public static void InvalidateConfig(String configString, PromoSliderConfigListener listener) {
        PromoSliderDto config = gson.fromJson(configString, PromoSliderDto.class);

        // doOnSuccess comes before onErrorReturnItem, so a failed update never reaches the
        // listener. The error is replaced by the input string, so subscribe() gets no error.
        PromoSliderSdk.getInstance().invalidateConfig(dtoMapper.fromDto(config))
                .map(dtoMapper::toDto)
                .map(c -> gson.toJson(c, PromoSliderDto.class))
                .doOnSuccess(listener::OnInvalidated)
                .onErrorReturnItem(configString)
                .subscribe();
    }
}
