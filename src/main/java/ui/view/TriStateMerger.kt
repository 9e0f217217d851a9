package ui.view

/**
 * Returns true if all values are true, false if none is true (or the collection is empty),
 * and null if the values are mixed.
 */
fun mergeTriState(collection: Collection<Boolean>): Boolean? {
    val areAllAllowed = collection.all { it }
    val allAreDenied = collection.none { it }
    // An empty collection makes both all and none true. Checking none first returns false.
    return if (allAreDenied) false else areAllAllowed.takeIf { it }
}
