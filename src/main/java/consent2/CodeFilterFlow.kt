package consent2

/**
 * Flow that passes on only the value 101.
 */
internal class CodeFilterFlow(
    private val source: i50.i_2<Int>
) : i50.i_2<Int> {

    /**
     * Each call re-collects source and filters every value in emit.
     */
    override suspend fun collect(collector: i50.j<Int>) {
        source.collect(CodeFilterCollector(collector))
    }

    private class CodeFilterCollector(
        private val target: i50.j<Int>
    ) : i50.j<Int> {
        override suspend fun emit(value: Int) {
            // Any other value is dropped without reaching the target.
            if (value == 101) {
                target.emit(value)
            }
        }
    }

}
