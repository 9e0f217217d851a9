package base.sdk.promo.slider

import android.content.Intent
import android.net.Uri
import com.lorrafen.lifecycle.Lifecycle
import io.reactivex.Single
import java.util.concurrent.ConcurrentHashMap

/**
 * Holds the promo slider config the game shows and handles the banner events it reports.
 */
class PromoSliderSdk private constructor() {

    @Volatile
    private var config = PromoSliderConfig()

    private val impressions = ConcurrentHashMap<String, Int>()

    fun getConfig(): PromoSliderConfig = config

    /**
     * Replaces the config; banners without an id are dropped. Emits the config now in use.
     */
    fun invalidateConfig(newConfig: PromoSliderConfig): Single<PromoSliderConfig> = Single.fromCallable {
        config = newConfig.copy(banners = newConfig.banners.filter { it.id.isNotEmpty() })
        LoggerSettings.logger.info("Config invalidated: $config")
        config
    }

    fun incrementBannerImpressions(bannerId: String) {
        val count = impressions.merge(bannerId, 1, Int::plus)
        LoggerSettings.logger.info("Banner $bannerId impressions: $count")
    }

    /**
     * Opens the action's data (a web, store or app link) from the resumed activity.
     */
    fun executeBannerAction(bannerId: String, action: String?, data: String?, extra: String?) {
        LoggerSettings.logger.info("Banner $bannerId action $action data $data extra $extra")
        val uri = data?.let(Uri::parse)?.takeIf { it.scheme != null } ?: return
        val activity = Lifecycle.asActivityTracker().resumedActivity ?: return
        runCatching { activity.startActivity(Intent(Intent.ACTION_VIEW, uri)) }
            .onFailure { LoggerSettings.logger.warning("No activity for $uri") }
    }

    companion object {
        private val sdk by lazy { PromoSliderSdk() }

        @JvmStatic
        fun getInstance(): PromoSliderSdk = sdk
    }
}
