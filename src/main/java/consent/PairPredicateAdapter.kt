/*
 * Forwards both strings to VersionEqualityCheck; a null key or value throws before the check runs.
 */
package consent

import app.callbacks.VersionEqualityCheck

class PairPredicateAdapter(val predicate: VersionEqualityCheck) : l30.b_2<String?, String?, Boolean> {
  override fun apply(key: String?, value: String?): Boolean = predicate.invoke(key!!, value!!)
}
