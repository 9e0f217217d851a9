/*
 * An ad request for a MelveLix interstitial placement, whose session is read from the shared ad
 * components on every access.
 */
package ads.melvelix

import requestdata.AdRequestData
import session.Session
import adrequest.AdRequestBase

internal class InterstitialAdRequest(
    requestData: AdRequestData,
    placementId: String
) : AdRequestBase(
    requestData = requestData,
    placementId = placementId
) {

    override val session: Session
        get() = adComponents.components.session
}
