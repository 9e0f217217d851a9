/*
 * Names the IO and Default coroutine dispatchers for shared use.
 */
package dispatchers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object AppDispatchers {
    val io: CoroutineDispatcher = Dispatchers.IO

    val default: CoroutineDispatcher = Dispatchers.Default
}
