/*
 * Puts two unrelated one-argument operations behind one Function1, chosen by kind: kind 0 hands
 * its argument to Savers_androidKt.j, and any other kind looks up a KSerializer for a KClass.
 */
package androidx.compose.ui.text

import kotlin.reflect.KClass

import kotlinx.serialization.KSerializer

import u50.g_2

import y50.z1_2

class q1_2(
    @JvmField val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 -> Savers_androidKt.j(p1)
            else -> {
                // A p1 that is not a KClass throws ClassCastException here.
                val kClass = p1 as KClass<Any>
                val s: KSerializer<Any?>? = u50.q.c(kClass)
                // Without a registered serializer, interfaces fall back to a polymorphic one
                s ?: if (z1_2.c(kClass)) g_2(kClass) else null
            }
        }
}
