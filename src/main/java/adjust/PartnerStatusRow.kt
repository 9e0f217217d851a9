/*
 * Wraps a boolean flow and forwards only true values downstream, by collecting the source through
 * a collector that drops every false.
 */
package adjust

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/*
* Passes on only the `true` values of the source flow.
*/
internal class PartnerStatusRow(
	private val source: Flow<Boolean>,
) : Flow<Boolean> {
	override suspend fun collect(collector: FlowCollector<Boolean>) {
		source.collect(FilteredCollector(collector))
	}

	private class FilteredCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {
		override suspend fun emit(p0: T) {
			if (p0 as Boolean) return collector.emit(p0)
		}
	}

}
