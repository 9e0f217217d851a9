/*
 * Describes Yandex for MoPub mediation with banner and interstitial adapter names and a boolean
 * consent callback, and switches off some Yandex Metrica reporting when constructed.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import com.mopub.mobileads.YandexBanner
import com.mopub.mobileads.YandexInterstitial
import com.yandex.metrica.YandexMetrica

@Keep
internal class YandexFragment(context: Context) : BaseAdNetworkFragment(context) {

    /**
     * Runs during construction, before the property initializers below, and turns off location
     * tracking and statistics sending for the given context.
     */
    init {
        YandexMetrica.setLocationTracking(context, false)
        YandexMetrica.setStatisticsSending(context, false)
    }

    override val adNetwork: AdNetwork = AdNetwork.YANDEX

    override val moPubAdapters: List<String> = listOf(
        YandexBanner::class.java.name,
        YandexInterstitial::class.java.name
    )

    override val boolConsentConsumer: ((Boolean) -> Unit)? = YandexConsentConsumer
}
