/*
 * Plays two roles from one stored reference, casting it on each call: apply passes two strings to
 * an InstanceIdAdidPairer, and b pulls dependencies from the container and passes them to dr.e_2.
 */
package consent.sync

import android.content.Context

import fq.e_2

import java.util.concurrent.Executor

import l30.b_2

class ComponentRegistrar(private val factoryRef: Any?) : b_2<Any, Any, Triple<String, String, String>>, e_2<Any> {

    override fun apply(p0: Any, p1: Any): Triple<String, String, String> {
        return (factoryRef as InstanceIdAdidPairer).invoke(p0 as String, p1 as String)
    }

    override fun b(container: fq.x_2): Any {
        // As a factory, factoryRef must be an fq.w_2, which selects the Executor fetched from the
        // container.
        val qualified = factoryRef as fq.w_2
        return dr.e_2(
            container.a(Context::class.java),
            container.a(aq.e_2::class.java).d(),
            container.e(fq.w_2.a(dr.f::class.java)),
            container.b(or.h_2::class.java),
            container.c(qualified) as Executor
        )
    }
}
