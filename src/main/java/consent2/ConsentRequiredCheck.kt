/*
 * Predicate over Unit that tells the manager whether the consent flow still has work to do.
 */
package consent2

import consent.ConsentState
import privacy.PrivacyConsentState

internal class ConsentRequiredCheck(
    private val manager: ConsentManagerImpl
) : (Unit) -> Boolean {

    /**
     * True when privacy consent is UNKNOWN and applicable while the general consent state is also
     * UNKNOWN, or, whatever the states, while the completion signal is still pending.
     */
    override fun invoke(v: Unit): Boolean =
        manager.privacyConsent.let {
            (it.state == PrivacyConsentState.UNKNOWN && it.isApplicable() && manager.consentState.state == ConsentState.UNKNOWN)
                    || !manager.completionSignal.isCompleted()
        }

}
