/*
 * Chooses its behaviour by kind. Kind 0 logs a region change, including a null region, and returns
 * Unit. Kind 1 reports whether a feature flag is enabled. Any other kind tears down a held web
 * view.
 */
package consent.sync

import feature.FeatureFlag
import logs.AppLogs
import region.Region
import ui.ViewUtils
import web.WebViewHolder
import java.util.logging.Level

class SyncEventHandler(@JvmField val kind: Int) : Function1<Any?, Any> {
    override fun invoke(o1: Any?): Any = when (kind) {
        0 -> {
            val region = o1 as Region?
            val log = AppLogs.consentLogger
            val level = Level.CONFIG
            if (log.isEnabled) {
                log.logger.log(level, "[Sync] region change detected, region=$region")
            }
            Unit
        }
        1 -> {
            val flag = o1 as FeatureFlag
            flag.isEnabled
        }
        else -> {
            val holder = o1 as WebViewHolder
            val webView = holder.webView
            ViewUtils.removeFromParent(webView)
            // The view is detached from its parent first, so the view tree no longer holds the web
            // view once it is destroyed.
            webView.destroy()
            Unit
        }
    }
}
