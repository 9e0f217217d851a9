/*
 * A main-thread task posted by destroyBannerOnMainThread; it reads the shared flag when it runs,
 * not when it is posted, and destroys the raw banner only if the flag is still set.
 */
package ads.inmobi

import com.inmobi.ads.InMobiBanner
import java.util.concurrent.atomic.AtomicBoolean

internal class BannerDestroyRunnable(
    val loadedFlag: AtomicBoolean,
    val banner: InMobiBanner
) : Runnable {
    override fun run() {
        if (loadedFlag.get()) {
            banner.destroy()
        }
    }
}
