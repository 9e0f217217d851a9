package consent

import consent2.ConsentEntry

class StateReducer : (ConsentEntry, Unit) -> ConsentEntry {
  override fun invoke(p1: ConsentEntry, p2: Unit): ConsentEntry = p1
}
