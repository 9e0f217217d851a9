/*
 * Mode 0 forwards a native ad to a handler. Any other mode turns a container click type into a
 * BannerEvent.ContainerClicked event and sends it through the banner container's action
 * dispatcher.
 */
package app.callbacks

import banner2.BannerContainer
import bannerads.Loggers
import clicks.BannerEvent
import clicks.ContainerClicks
import com.inmobi.ads.InMobiNative
import com.inmobi.media.Uc
import java.util.logging.Level
import logging.AdLogger

internal class ContainerClickHandler(private val owner: Any, private val mode: Int) : (Any?) -> Any? {
    override fun invoke(x: Any?): Any? {
        return when (mode) {
            0 -> {
                val y = x as InMobiNative
                Uc.b(owner as Uc, y)
            }
            else -> {
                val type = x as ContainerClicks.ClickType
                val container = owner as BannerContainer
                // The zone reference may be cleared or lack impression data; in that case the
                // click is dropped with no logging and no dispatch.
                val banner = container.zoneRef.get()
                val impression = banner?.impressionData()
                if (impression != null) {
                    val log: AdLogger = Loggers.logger
                    // The isEnabled check means the message is only built when logging is on.
                    if (log.isEnabled) {
                        log.logger.log(
                            Level.FINE,
                            "[CC_PROTECT] Container click($type)"
                        )
                    }
                    // Dispatch happens only after an impression is found, so every
                    // ContainerClicked event carries non-null impression data.
                    container.actionDispatcher.dispatch(
                        BannerEvent.ContainerClicked(type, impression)
                    )
                }
                Unit
            }
        }
    }
}
