/*
 * Exposes StateReducer as an RxJava BiFunction; the reducer returns its first argument, so the
 * accumulated consent result passes through unchanged.
 */
package consent

import com.lorrafen.consent2.ConsentResult as ConsentEntry

class BiPredicateAdapter(val reducer: StateReducer) : io.reactivex.rxjava3.functions.BiFunction<ConsentEntry, Unit, ConsentEntry> {
  override fun apply(accumulator: ConsentEntry, state: Unit): ConsentEntry = reducer.invoke(accumulator, state)
}
