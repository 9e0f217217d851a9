/*
 * Reducer that returns the accumulated consent result and discards the Unit argument.
 */
package consent

import com.lorrafen.consent2.ConsentResult as ConsentEntry

class StateReducer : (ConsentEntry, Unit) -> ConsentEntry {
  override fun invoke(p1: ConsentEntry, p2: Unit): ConsentEntry = p1
}
