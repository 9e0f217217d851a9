package com.lorrafen.ads.nativead;

/**
 * ad_native_request — регистрируем каждый запрос пользователя согнать нативный блок (даже если денег нет и
 * сразу вернулись)
 * <p>
 * ad_native_cached — регистрируем зацачанные баннеры
 * <p>
 * ad_native_impression — каждый показ баннера
 * <p>
 * ad_native_needed — каждый запрос пользователя согнать нативный блок (даже если денег нет и сразу вернулись)
 * <p>
 * ad_native_needed_cached — если в очереде закешировний блок есть
 * <p>
 * ad_native_click — каждый клик на рекламный блок
 * <p>
 * ad_native_failed — ошибка загрузки
 *
 * {@link NativeController}
 */
enum NativeEvent {
    /**
     * ad_native_request is sent without parameters.
     */
    ad_native_request,
    ad_native_cached,
    ad_native_impression,
    /**
     * ad_native_needed carries placement and type; ad_native_needed_cached carries only the
     * network name.
     */
    ad_native_needed,
    ad_native_needed_cached,
    ad_native_click,
    ad_native_failed,

    //Events sent to the Facebook service only
    AdClick,
    /**
     * AdClick and AdImpression are sent with the facebook service only, each with the ad_type
     * parameter.
     */
    AdImpression
}
