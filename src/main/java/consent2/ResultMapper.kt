/*
 * Adapts a RegionIgnoreAction into an RxJava Function that maps a Region to Unit.
 */
package consent2

import region.Region

internal class ResultMapper(
    private val mapper: RegionIgnoreAction,
) : io.reactivex.rxjava3.functions.Function<Region, Unit> {
    override fun apply(p0: Region) = mapper.invoke(p0)
}
