/*
 * Contract for publishing Adjust session info as a state flow and reacting to consent changes.
 */
package adjust

import com.adjust.sdk.AdjustSessionInfoImpl
import kotlinx.coroutines.flow.StateFlow

/*
* Emits prepared `AdjustSessionInfo`.
*/
internal interface AdjustStateTracker {
	val sessionInfoFlow: StateFlow<AdjustSessionInfoImpl>

	fun onConsentStateChanged(haveAccess: Boolean)
}
