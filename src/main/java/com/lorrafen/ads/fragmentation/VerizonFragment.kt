/*
 * Supplies the Verizon entry of NetworkFragment: it offers no Boolean consent handler and no MoPub
 * adapters, and its IAB consent consumer builds a DataPrivacy from ConsentAds and hands it to
 * VASAds.
 */
package com.lorrafen.ads.fragmentation

import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import com.verizon.ads.DataPrivacy
import com.verizon.ads.VASAds
import consent.ConsentAds

@Keep
class VerizonFragment : NetworkFragment {

    /**
     * Null, so this network gets no Boolean consent callback.
     */
    override val boolConsentConsumer: ((Boolean) -> Unit)? = null

    override val adNetwork: AdNetwork = AdNetwork.VERIZON

    override val moPubAdapters: List<String> = listOf()

    /**
     * Every VerizonFragment shares the single ConsentApplier held in its companion object.
     */
    override val iabConsentConsumer: (ConsentAds) -> Unit = ConsentApplier.instance

    // Passes the IAB consent state on to the Verizon SDK.
    private class ConsentApplier : (ConsentAds) -> Unit {

        override fun invoke(consentAds: ConsentAds) {
            val dataPrivacy = DataPrivacy.Builder()
                .setGdprScope(consentAds.gdprScope())
                .setGdprConsent(consentAds.gdprConsent())
                .setCcpaPrivacy(consentAds.ccpaPrivacy())
                .build()
            VASAds.setDataPrivacy(dataPrivacy)
        }

        companion object {
            val instance = ConsentApplier()
        }

    }

}
