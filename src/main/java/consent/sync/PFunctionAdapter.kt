/*
 * Forwards apply to a SyncRequestHandler, casting the argument to the string Triple it expects.
 */
package consent.sync

import h30.p

import l30.f

class PFunctionAdapter(private val function: SyncRequestHandler) : f<Any, p> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(p0: Any): p {
        return function.invoke(p0 as Triple<String, String, String>)
    }
}
