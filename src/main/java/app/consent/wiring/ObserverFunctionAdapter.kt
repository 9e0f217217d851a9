/*
 * Passes each ConsentState the observed source emits straight to ConsentStateHandler.
 */
package app.consent.wiring

import androidx.lifecycle.Observer
import com.lorrafen.consent2.ui.consent.ConsentState

internal class ObserverFunctionAdapter(
    private val handler: ConsentStateHandler
) : Observer<ConsentState> {
    override fun onChanged(value: ConsentState) {
        handler(value)
    }
}
