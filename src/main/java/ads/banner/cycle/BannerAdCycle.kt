/*
 * Contract of one banner load cycle that the controller drives: load, then show or hide, and react
 * to price updates and interruptions.
 */
package ads.banner.cycle

import ads.banner.impression.ImpressionCache
import ads.banner.impression.ImpressionMapper
import ads.banner.settings.BannerSettings
import ads.events.AdCycleEvent
import ads.impression.BannerImpressionData
import ads.price.PriceFloor
import banner2.BannerImpl
import kotlinx.coroutines.flow.SharedFlow

/** One banner load cycle of a controller: mediator first, then post-bid. */
internal interface BannerAdCycle {
    fun getBannerInfo(): BannerImpressionData?
    fun getStateFlow(): SharedFlow<AdCycleEvent>
    fun isLoading(): Boolean
    fun isMediatorFinished(): Boolean
    fun getBanner(): BannerImpl?
    fun updateSettings(settings: BannerSettings)
    fun updateAdUnitName(adUnitName: String)
    fun hideBanner()
    fun canShow(): Boolean
    fun interruptLoad(preparingLoad: Boolean, notifyProvider: Boolean)
    fun loadBanner(requestId: String?): Boolean
    fun showBanner(): Boolean
    fun onPriceUpdated(priceFloor: PriceFloor?)
}

/**
 * Goes through the mapper, so the entry holds the impression's network name, creative id and
 * revenue: a priced banner's revenue, a bid's price floor, or 0.0 otherwise.
 */
internal fun BannerImpl.toCacheEntry(mapper: ImpressionMapper): ImpressionCache.Entry = mapper.map(impressionData)
