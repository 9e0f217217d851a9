/*
 * Wraps a string filter lambda as an RxJava Predicate, with test delegated unchanged.
 */
package consent

class StaggeredGridPredicate(val filter: (String) -> Boolean) : io.reactivex.rxjava3.functions.Predicate<String> {
  override fun test(key: String): Boolean = filter.invoke(key)
}
