package consent

class PredicateAdapter(val predicate: VisibilityIndexMapper) : l30.g_2<Int?> {
  override fun test(visibleIndex: Int?): Boolean = predicate.invoke(visibleIndex!!)
}
