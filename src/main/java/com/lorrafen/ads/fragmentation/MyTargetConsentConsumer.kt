/*
 * Passes a consent flag straight to myTarget's user-consent privacy setting.
 */
package com.lorrafen.ads.fragmentation

import com.my.target.common.MyTargetPrivacy

internal object MyTargetConsentConsumer : (Boolean) -> Unit {

    override fun invoke(consent: Boolean) {
        MyTargetPrivacy.setUserConsent(consent)
    }
}
