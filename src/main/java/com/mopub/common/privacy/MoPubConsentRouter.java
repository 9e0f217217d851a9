/*
 * Writes whether GDPR applies into the consent settings held by a PersonalInfoManager, then logs
 * the value written.
 */
package com.mopub.common.privacy;

import com.lorrafen.ads.utils.log.AdsLogger;

public final class MoPubConsentRouter {

    public static void setGdprApplies(final PersonalInfoManager infoManager, boolean applies) {
        c consentSettings = infoManager.v();
        consentSettings.D(applies);
        // Called after the flag is set, on the same settings object.
        consentSettings.L();
        AdsLogger.log("Writing setGdprApplies to MoPub: applies=" + applies);
    }
}
