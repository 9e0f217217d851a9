package common

import action.BannerAction
import android.view.View
import banner2.BannerContainer
import ccprotectlog.CcProtectLog
import java.util.logging.Level

/**
 * A tap on the banner container around the shown banner; dropped when no banner is shown. [kind]
 * 1 is the container's own click.
 */
internal class ContainerClickListener(
    private val container: BannerContainer,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val impression = container.zoneRef.get()?.impressionData ?: return
        val log = CcProtectLog.log
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "[CC_PROTECT] Container click($kind)")
        }
        container.actionDispatcher.dispatch(BannerAction.ContainerClicked(impression))
    }
}
