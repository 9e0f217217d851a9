/*
 * Wraps a CcpaChangeHandler as an RxJava Predicate, casting its result to Boolean, which throws
 * otherwise.
 */
package app.consent.vendorlist

import consent.sync.CcpaChangeHandler

internal class PredicateAdapter(private val predicate: CcpaChangeHandler) : io.reactivex.rxjava3.functions.Predicate<Any> {
    override fun test(value: Any): Boolean = predicate.invoke(value) as Boolean
}
