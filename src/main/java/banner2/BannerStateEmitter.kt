/*
 * Turns banner state records into container actions. SHOWING, CLICKED and DOUBLE_CLICKED dispatch
 * Shown, Clicked and DoubleClicked with the banner's impression data, and other codes are ignored.
 */
package banner2

import action.BannerAction
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.FlowCollector

internal class BannerStateEmitter(
    private val container: BannerContainer,
) : FlowCollector<BannerStateInfo> {

    override suspend fun emit(value: BannerStateInfo) {
        val dispatcher = container.actionDispatcher
        val banner = value.banner

        when (value.state) {
            // SHOWING
            1 -> {
                // The shown banner is held only weakly, so the container does not keep it alive,
                // and later overlay and click handling reads it from here.
                container.zoneRef = WeakReference(banner)
                dispatcher.dispatch(BannerAction.Shown(banner.impressionData))
            }
            // CLICKED
            2 -> dispatcher.dispatch(BannerAction.Clicked(banner.impressionData))
            // DOUBLE_CLICKED
            3 -> dispatcher.dispatch(BannerAction.DoubleClicked(banner.impressionData))
        }
    }
}
