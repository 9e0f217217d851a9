package inmobisdk

import inmobiconfig.AdConfig

/** The app's InMobi set-up: the pre- and post-bid configs, and whether the SDK has started. */
class InMobiSdk(val configs: Configs) {
    @Volatile
    var isInitialized: Boolean = false

    class Configs(val preBidConfig: AdConfig, val postBidConfig: AdConfig)
}
