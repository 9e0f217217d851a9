/*
 * Passes a consent flag straight to the Yandex Mobile Ads user-consent setting.
 */
package com.lorrafen.ads.fragmentation

import com.yandex.mobile.ads.common.MobileAds

internal object YandexConsentConsumer : (Boolean) -> Unit {

    override fun invoke(consent: Boolean) {
        MobileAds.setUserConsent(consent)
    }
}
