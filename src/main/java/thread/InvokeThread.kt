package thread

import androidx.compose.runtime.i_2

/**
 * Calls block from run, so it executes on the started thread.
 */
class InvokeThread(private val block: i_2) : Thread() {
    override fun run() {
        block.invoke()
    }
}
