package ads.banner.misclick

/** Counts clicks that follow the previous click within [windowMs]: taps made by mistake. */
class MisclickDetector(
    private val windowMs: Long,
    private val clock: () -> Long = System::currentTimeMillis,
) {
    private var lastClick: Long? = null
    var misclicks: Int = 0
        private set

    fun onClick() {
        val now = clock()
        val last = lastClick
        if (last != null && now - last < windowMs) misclicks++
        lastClick = now
    }
}
