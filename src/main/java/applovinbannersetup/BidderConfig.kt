package applovinbannersetup

import app.applovin.banner.ApplovinBannerProvider
import bannersettings.BannerSettings

/** What the AppLovin banner bidder is built from: its provider and the banner settings. */
internal class BidderConfig(val provider: ApplovinBannerProvider, val settings: Settings) {
    class Settings(val config: BannerSettings)
}
