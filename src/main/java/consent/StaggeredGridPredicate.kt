package consent

class StaggeredGridPredicate(val filter: (String) -> Boolean) : l30.g_2<String?> {
  override fun test(key: String?): Boolean = filter.invoke(key!!)
}
