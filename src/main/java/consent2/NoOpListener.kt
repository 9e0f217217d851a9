/*
 * Region listener that ignores every region it receives.
 */
package consent2

import region.Region

internal class NoOpListener : Function1<Region, Unit> {

    override fun invoke(region: Region) = Unit
}
