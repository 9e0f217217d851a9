/*
 * RxJava Predicate that passes each index to VisibilityIndexMapper unchanged.
 */
package consent

class PredicateAdapter(val predicate: VisibilityIndexMapper) : io.reactivex.rxjava3.functions.Predicate<Int> {
  override fun test(visibleIndex: Int): Boolean = predicate.invoke(visibleIndex)
}
