/*
 * Click handler whose behaviour depends on type. For 0 it reports a hide zone click on a banner
 * container to that container's protection store. For any other value it passes the target and the
 * clicked view to Ad.d.
 */
package banner2

import android.view.View
import ccprotect.ProtectionAction
import ccprotectlog.CcProtectLog
import java.util.logging.Level
import net.pubnative.lite.sdk.models.Ad
import net.pubnative.lite.sdk.models.ContentInfoIconAction

internal class OverlayClickListener(
    private val target: Any,
    private val type: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        // type 0: click on the hide zone of a banner container; otherwise forwards to the content info action
        when (type) {
            0 -> {
                // A type 0 listener must be given a BannerContainerImpl target, or this cast
                // throws.
                val container = target as BannerContainerImpl
                // Nothing is dispatched when no banner is held or the banner has no impression
                // data.
                container.zoneRef.get()?.impressionData?.let {
                    val log = CcProtectLog.log
                    if (log.isEnabled) {
                        log.logger.log(Level.FINE, "[CC_PROTECT] HideZoneClick")
                    }
                    container.actionDispatcher.dispatch(ProtectionAction.HideZoneClick(it))
                }
            }
            else -> Ad.d(target as ContentInfoIconAction, v)
        }
    }
}
