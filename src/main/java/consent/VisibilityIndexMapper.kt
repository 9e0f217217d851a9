/*
 * Returns false only for -1; every other index, negatives included, yields true.
 */
package consent

class VisibilityIndexMapper : (Int) -> Boolean {
  override fun invoke(index: Int): Boolean = index != -1
}
