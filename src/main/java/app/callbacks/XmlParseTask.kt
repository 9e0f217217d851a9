/*
 * Defers one parsing call until invoked. Invoking it passes the pull parser, the helper and two
 * shared mutable refs to a handler and returns its result.
 */
package app.callbacks

import com.inmobi.media.em_2
import kotlin.jvm.internal.Ref
import org.xmlpull.v1.XmlPullParser

internal class XmlParseTask(
    private val parser: XmlPullParser,
    private val helper: em_2,
    private val eventTypeRef: Ref.ObjectRef<*>,
    private val textRef: Ref.ObjectRef<*>,
) : () -> Any? {
    override fun invoke(): Any? {
        // Argument order differs from field order: the event-type ref comes before the helper.
        return em_2.a(parser, eventTypeRef, helper, textRef)
    }
}
