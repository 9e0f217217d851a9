/*
 * A single shared LogHolder tagged "Vungle", exposed to Java through a static getter.
 */
package networklog

import adlog.LogHolder

object VungleLoggerHolder {
    @JvmStatic
    val log = LogHolder("Vungle")
}
