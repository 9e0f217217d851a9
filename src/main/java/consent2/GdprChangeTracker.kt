/*
 * Forwards an old/new region pair to the owner's consent storage as a GDPR change.
 */
package consent2

import region.Region

internal class GdprChangeTracker(
    private val owner: ConsentManager,
) : Function1<Pair<Region, Region>, Unit> {

    override fun invoke(pair: Pair<Region, Region>) {
        val (old, new) = pair
        owner.consentStorage.trackGdprChanged(old, new)
    }
}
