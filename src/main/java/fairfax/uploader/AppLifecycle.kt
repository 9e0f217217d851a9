package fairfax.uploader

import kotlinx.coroutines.flow.Flow

/**
 * The application's state as a flow: 100 when it went to the background, 101 in the foreground.
 */
fun interface AppLifecycle {
    fun stateFlow(): Flow<Int>
}
