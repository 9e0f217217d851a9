/*
 * Fold step over region updates. Example: (_, non-EU) plus EU yields (true, EU), while (_, EU)
 * plus EU yields (false, EU).
 */
package app.consent.vendorlist

import region.Region

class RegionChangeMerger : Function2<Pair<Boolean, Region>, Region, Pair<Boolean, Region>> {
    override fun invoke(acc : Pair<Boolean, Region>, newRegion : Region): Pair<Boolean, Region> {
        return Pair((acc.second != Region.EU) && (newRegion == Region.EU), newRegion)
    }
}
