/*
 * Routes a one-argument call by selector. A selector of 0 hands the receiver and argument to
 * ComposerImpl.e. A selector of 1 formats the argument as analytics data against the receiver's
 * list and returns the resulting string. Other selectors clear a serial descriptor builder's
 * annotations.
 */
package androidx.compose.runtime

import analyticsformat.AnalyticsDataFormatter
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsList
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

class SwitchingFunction(@JvmField val receiver: Any?, @JvmField val selector: Int) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? = when (selector) {
        0 -> ComposerImpl.e(receiver, p)
        1 -> {
            val list = receiver as AnalyticsList
            AnalyticsDataFormatter.format(p as AnalyticsData, list).toString()
        }
        else -> {
            (p as ClassSerialDescriptorBuilder).annotations = emptyList()
            Unit
        }
    }
}
