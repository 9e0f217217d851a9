package ads.banner.impression

/** The last post-bid winner, handed to the next auctions through their params; null when cleared. */
class ImpressionCache {
    data class Entry(val network: String, val creativeId: String?, val revenue: Double)

    @Volatile
    var last: Entry? = null
        private set

    fun put(entry: Entry?) {
        last = entry
    }
}
