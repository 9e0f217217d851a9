/*
 * Shifts a region pair forward by one: given (A, B) and new region C, it returns (B, C).
 */
package consent2

import region.Region

internal class RegionAccumulator : Function2<Pair<Region, Region>, Region, Pair<Region, Region>> {
    override fun invoke(acc: Pair<Region, Region>, new: Region): Pair<Region, Region> {
        return Pair(acc.second, new)
    }
}
