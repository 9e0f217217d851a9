/*
 * A thread that runs the given block once when started.
 */
package thread


class InvokeThread(private val block: () -> Unit) : Thread() {
    override fun run() {
        block.invoke()
    }
}
