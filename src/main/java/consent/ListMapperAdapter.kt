/*
 * Exposes ConsentManagerInvoker through l30.f by forwarding each Unit to invoke unchanged.
 */
package consent

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData

class ListMapperAdapter(val mapper: ConsentManagerInvoker) : l30.f<Unit, List<AnalyticsData>> {
  override fun apply(value: Unit): List<AnalyticsData> = mapper.invoke(value)
}
