package consent

import consent2.ConsentEntry

class ShowAdsConsentFilter : (ConsentEntry) -> Boolean {
  override fun invoke(it: ConsentEntry): Boolean = it != ConsentEntry.SHOW_ADS_CONSENT
}
