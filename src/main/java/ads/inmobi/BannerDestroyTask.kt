/*
 * A main-thread task that destroys the wrapping InMobiBannerAd, but only if the shared flag is
 * still set when the task runs.
 */
package ads.inmobi

import java.util.concurrent.atomic.AtomicBoolean

internal class BannerDestroyTask(
    val loadedFlag: AtomicBoolean,
    val bannerAd: InMobiBannerAd
) : Runnable {
    override fun run() {
        if (loadedFlag.get()) {
            bannerAd.destroy()
        }
    }
}
