/*
 * Forwards a protection-click result to the weakly held banner, which is dropped if it is gone.
 * The pair must hold a BannerClickIssue and a nullable String, or the casts throw.
 */
package banner2

import tracking.BannerClickIssue

internal class BannerEventCollector(private val container: BannerContainer) {
    fun collect(result: Pair<*, *>) {
        val banner = container.zoneRef.get()

        banner?.setListener(
            BannerEvent.CCProtectionClickEvent(
                result.first as BannerClickIssue,
                result.second as String?,
            ),
        )
    }
}
