/*
 * Main-thread runnable posted by destroyBannerSafely; it destroys the view only if the loading
 * flag is still true when it runs.
 */
package app.applovin.banner

import com.applovin.mediation.ads.MaxAdView
import java.util.concurrent.atomic.AtomicBoolean

internal class DestroyBannerTask(
    private val loading: AtomicBoolean,
    private val view: MaxAdView?
) : Runnable {

    override fun run() {
        if (loading.get()) {
            view?.destroy()
        }
    }
}
