/*
 * Mode 0 hands an Int to a handler. Any other mode acts as a predicate that is true only when the
 * consent flow step equals FINISH.
 */
package app.callbacks

import com.inmobi.media.l6_2
import consent2.ConsentFlowStep

internal class FinishStateFilter(private val mode: Int) : (Any?) -> Any? {
    override fun invoke(x: Any?): Any? {
        return when (mode) {
            0 -> {
                val chunk = x as Int
                l6_2.a(chunk)
            }
            else -> {
                val state = x as ConsentFlowStep
                state == ConsentFlowStep.FINISH
            }
        }
    }
}
