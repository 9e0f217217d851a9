package coroutine

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatcher of the ads' own background work. */
val AdsDispatcher: CoroutineDispatcher = Dispatchers.Default
