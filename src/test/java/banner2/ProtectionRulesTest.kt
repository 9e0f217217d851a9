package banner2

import action.BannerAction
import action.OverlayState
import ccprotect.ProtectionAction
import ccprotect.ProtectionState
import ccprotect.ProtectionStateMachine
import ccprotectconfig.OverlayConfig
import ccprotectconfig.OverlayPlace
import com.lorrafen.ads.AdNetwork
import impression.ImpressionData
import org.junit.Assert.assertEquals
import org.junit.Test

/** The click-protection rules: which overlay each run of banner and container actions leaves. */
class ProtectionRulesTest {

    private val banner = ImpressionData(AdNetwork.InMobiPostBid)
    private val zone = OverlayState.Zoned(OverlayPlace.LEFT, 10)

    private fun overlayAfter(config: OverlayConfig, vararg actions: Any) =
        actions.fold(ProtectionState()) { state, action -> ProtectionStateMachine.Default.reduce(state, action, config).state }.overlay

    @Test
    fun overlaysFollowConfigVisibilityAndSession() {
        val zoned = OverlayConfig(OverlayPlace.LEFT, 10)
        val covering = zoned.copy(fullOverlayOnClick = true)
        val shown = BannerAction.Shown(banner)
        val clicked = BannerAction.Clicked(banner)

        assertEquals(OverlayState.Default, overlayAfter(OverlayConfig(), shown))
        assertEquals(zone, overlayAfter(zoned, shown, clicked))
        assertEquals(OverlayState.OverlayDrawable, overlayAfter(covering, shown, clicked))
        // Seen again, a banner gets its zone back, not the cover of its click.
        assertEquals(zone, overlayAfter(covering, shown, clicked, ProtectionAction.VisibilityChanged(false), ProtectionAction.VisibilityChanged(true)))
        // Shown while hidden, it gets its zone once seen; in the background it has none.
        assertEquals(OverlayState.Default, overlayAfter(zoned, ProtectionAction.VisibilityChanged(false), shown))
        assertEquals(zone, overlayAfter(zoned, ProtectionAction.VisibilityChanged(false), shown, ProtectionAction.VisibilityChanged(true)))
        assertEquals(OverlayState.Default, overlayAfter(covering, shown, ProtectionAction.SessionChanged(false), clicked))
        assertEquals(OverlayState.Default, overlayAfter(zoned, ProtectionAction.VisibilityChanged(true)))
    }
}
