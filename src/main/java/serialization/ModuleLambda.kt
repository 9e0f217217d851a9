/*
 * Packs two functions into one Function1 by kind: kind 0 returns the stored serializer whatever p0
 * is. Any other kind appends a Content-Encoding header holding the stored string to a
 * HeaderBuilder.
 */
package serialization

import http.HeaderBuilder
import kotlinx.serialization.KSerializer

class ModuleLambda(val arg: Any, val kind: Int) : Function1<Any?, Any?> {
    override operator fun invoke(p0: Any?): Any? {
        return when (kind) {
            0 -> {
                val serializer = (arg as KSerializer<*>)
                serializer
            }
            else -> {
                val requestTag = arg as String
                val headers = p0 as HeaderBuilder
                headers.append("Content-Encoding", requestTag)
                Unit
            }
        }
    }
}
