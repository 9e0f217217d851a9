package bannersettings

import bidder.BaseSettings
import com.lorrafen.analytics.AnalyticsEventConsumer

/** The banner bidders' settings, and where their banners' events go. */
class BannerSettings(val baseSettings: BaseSettings, val analytics: AnalyticsEventConsumer)
