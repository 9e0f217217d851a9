/*
 * Runs as the cancellation handler of a banner load and destroys whatever the load has produced,
 * only while the shared flag is still set. If the reference already holds a wrapped ad, that ad is
 * destroyed; otherwise the raw banner goes through the loader's destroyBannerOnMainThread.
 */
package ads.inmobi

import android.os.Handler
import android.os.Looper
import com.inmobi.ads.InMobiBanner
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

internal class DestroyBannerOnFailure(
    val bannerRef: Ref.ObjectRef<InMobiBannerAd>,
    val loader: InMobiBannerLoader,
    val loadedFlag: AtomicBoolean,
    val banner: InMobiBanner
) : (Throwable?) -> Unit {

    override fun invoke(throwable: Throwable?) {
        bannerRef.element?.let {
            if (isMainThread) {
                if (loadedFlag.get()) {
                    it.destroy()
                }
            } else {
                // Off the main thread the flag is read later, when the posted BannerDestroyTask
                // runs.
                Handler(Looper.getMainLooper()).post(
                    BannerDestroyTask(loadedFlag, it)
                )
            }
        } ?: InMobiBannerLoader.destroyBannerOnMainThread(loader, loadedFlag, banner)
    }
}
