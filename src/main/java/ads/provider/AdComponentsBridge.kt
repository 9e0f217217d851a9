/*
 * Exposes an AdContext's components through the AdComponents interface. Each getter reads
 * adContext.components again on every call, so the bridge keeps no copies and returns whatever the
 * context holds at that moment.
 */
package ads.provider

import adcomponents.AdComponents
import adcontext.AdContext
import adnetworks.AdNetworks
import adstorage.AdStorage
import appscope.CoroutineScope
import datetime.Calendar
import adsettings.AdSettings

class AdComponentsBridge(
    val adNetworks: AdNetworks,
    val adContext: AdContext
) : AdComponents {

    override val settings: AdSettings
        get() = adContext.components.settings

    override val storage: AdStorage
        get() = adContext.components.storage

    override val calendar: Calendar
        get() = adContext.components.calendar

    override val scope: CoroutineScope
        get() = adContext.components.scope
}
