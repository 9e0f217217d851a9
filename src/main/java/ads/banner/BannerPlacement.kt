package ads.banner

import java.util.UUID

/**
 * Where a banner cycle loads: its ad unit and mediator timeout, plus the request and impression
 * ids of the current load. [reset] starts a new impression.
 */
class BannerPlacement(val adUnit: AdUnit, val timeout: Long) {
    data class AdUnit(val name: String)

    var requestId: String? = null
    var impressionId: String = UUID.randomUUID().toString()
        private set

    fun reset() {
        requestId = null
        impressionId = UUID.randomUUID().toString()
    }
}
