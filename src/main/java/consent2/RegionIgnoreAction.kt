package consent2

import region.Region

/**
 * Stateless, so one instance can serve any no-op region callback.
 */
class RegionIgnoreAction : (Region) -> Unit {
    // Region updates need no handling here.
    override fun invoke(region: Region) { }

}
