/*
 * Packs two callbacks into one Function1 by kind: kind 0 forwards an IAB consent status to a
 * TikTokFragment, and every other kind shows the dialog that matches a DialogEvent over a
 * MelraNoFragment. Each of the three known events builds a fresh dialog, and its buttons get
 * listeners that hold the fragment. Any other event throws NoWhenBranchMatchedException, and the
 * branch returns Unit whatever the builder returns.
 */
package ads.fragments

import com.lorrafen.ads.fragmentation.TikTokFragment

import consent2.ConsentStatus
import melrano.MelraNoFragment
import consent.adprefs.ErrorDismissListener
import consent.adprefs.OfferCancelListener
import consent.adprefs.OfferConfirmListener
import consent.adprefs.SuccessDismissListener
import consent.adprefs.model.DialogEvent

import dialogs.DialogBuilder

class ConsentDialogLambda(val arg: Any, val kind: Int) : Function1<Any?, Any?> {
    override operator fun invoke(p0: Any?): Any? {
        return when (kind) {
            0 -> {
                val iabStatus = p0 as ConsentStatus
                TikTokFragment.onIabConsent(arg as TikTokFragment, iabStatus)
            }
            else -> {
                val data = p0 as DialogEvent
                val fragment = arg as MelraNoFragment
                when (data) {
                    DialogEvent.AdFreeOffer -> {
                        // requireContext throws IllegalStateException if the fragment is not
                        // attached, so the event must arrive while it is. Unlike the other two,
                        // this offer dialog does not call setCancelable(false), and it has both a
                        // confirm and a cancel button.
                        val context = fragment.requireContext()
                        DialogBuilder(context)
                            .setTitle(2131951879)
                            .setMessage(2131951878)
                            .setPositiveButton(2131951826, OfferConfirmListener(fragment))
                            .setNegativeButton(2131951824, OfferCancelListener(fragment))
                            .show()
                    }
                    // Success and error both pass false to setCancelable and share one positive
                    // button text; they differ only in title, message and listener.
                    DialogEvent.AdFreeSuccess -> {
                        val context = fragment.requireContext()
                        DialogBuilder(context)
                            .setCancelable(false)
                            .setTitle(2131951835)
                            .setMessage(2131951877)
                            .setPositiveButton(2131951825, SuccessDismissListener(fragment))
                            .show()
                    }
                    DialogEvent.AdFreeError -> {
                        val context = fragment.requireContext()
                        DialogBuilder(context)
                            .setCancelable(false)
                            .setTitle(2131951875)
                            .setMessage(2131951874)
                            .setPositiveButton(2131951825, ErrorDismissListener(fragment))
                            .show()
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }
        }
    }
}
