/*
 * Puts two two-argument operations behind one Function2, chosen by kind: kind 0 passes a
 * SaverScope and TextMotion.Linearity to Savers_androidKt.c, while any other kind builds a
 * serializer from a KClass and its list of type arguments.
 */
package androidx.compose.ui.text

import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.text.style.TextMotion

import serialization.i_2

import kotlin.reflect.KClass
import kotlin.reflect.KType

import v50.a_2

class s1_2(
    @JvmField val kind: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? =
        when (kind) {
            0 -> Savers_androidKt.c(p1 as SaverScope, p2 as TextMotion.Linearity)
            else -> {
                val kClass = p1 as KClass<Any>
                val types = p2 as List<KType>
                // The !! throws NullPointerException if this call returns null for the given
                // types.
                val ser = u50.q.d(i_2.a, types, true)!!
                val subSers = u50.q.a(kClass, ser, u50.o(types, 0))
                // A null from u50.q.a makes the whole branch return null without calling a_2.c.
                subSers?.let { a_2.c(it) }
            }
        }
}
