package tracker

/**
 * A view's size in pixels.
 */
data class Size(val width: Int, val height: Int)
