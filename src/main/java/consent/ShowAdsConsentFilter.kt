/*
 * Passes every consent result except SHOW_ADS_CONSENT, so filtering drops that one value.
 */
package consent

import com.lorrafen.consent2.ConsentResult as ConsentEntry

class ShowAdsConsentFilter : (ConsentEntry) -> Boolean {
  override fun invoke(it: ConsentEntry): Boolean = it != ConsentEntry.SHOW_ADS_CONSENT
}
