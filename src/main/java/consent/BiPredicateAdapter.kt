package consent

import consent2.ConsentEntry

class BiPredicateAdapter(val reducer: StateReducer) : l30.b_2<ConsentEntry, Unit, ConsentEntry> {
  override fun apply(accumulator: ConsentEntry, state: Unit): ConsentEntry = reducer.invoke(accumulator, state)
}
