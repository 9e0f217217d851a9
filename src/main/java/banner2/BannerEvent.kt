/*
 * Events a Banner records through setListener: protection-click issues and misclicks.
 */
package banner2

import tracking.BannerClickIssue

sealed class BannerEvent {

    data class CCProtectionClickEvent(val issue: BannerClickIssue, val time1s: String?) : BannerEvent()

    data class MisclickEvent(val timeMs: Long) : BannerEvent()
}
