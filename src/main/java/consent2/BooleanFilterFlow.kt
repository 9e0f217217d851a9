package consent2

import i50.h1_2

internal class BooleanFilterFlow(
    private val source: h1_2<Boolean>
) : i50.i_2<Boolean> {

    override suspend fun collect(collector: i50.j<Boolean>) {
        source.collect(BooleanFilterCollector(collector))
    }

    private class BooleanFilterCollector(
        private val target: i50.j<Boolean>
    ) : i50.j<Boolean> {
        override suspend fun emit(value: Boolean) {
            // Only true passes on; a false from source is dropped silently.
            if (value) {
                target.emit(value)
            }
        }
    }

}
