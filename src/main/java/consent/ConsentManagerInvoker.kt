/*
 * Ignores its Unit input and returns the analytics list that the manager's consent source holds at
 * call time.
 */
package consent

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData

class ConsentManagerInvoker(val manager: ConsentController2) : (Unit) -> List<AnalyticsData> {
  override fun invoke(value: Unit): List<AnalyticsData> = manager.consentSource.analyticsListSource.analyticsList
}
