package ads.context

/** What the cycle trackers read from the app: the clock that times the cycles and their blocks. */
class TrackerContext(val clock: () -> Long = System::currentTimeMillis)
