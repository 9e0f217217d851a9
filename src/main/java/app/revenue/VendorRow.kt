/*
 * An IntStoredBase counter whose metric id comes from purchaseIdBase; every other argument passes
 * straight through unchanged.
 */
package app.revenue

import kotlinx.coroutines.CoroutineScope
import metrics.MetricId
import prefs.Preferences

internal class VendorRow(
    primary: Preferences,
    secondary: Preferences,
    purchaseIdBase: MetricId,
    stateFlowScope: CoroutineScope
) : IntStoredBase(
    primary,
    secondary,
    purchaseIdBase,
    stateFlowScope
)
