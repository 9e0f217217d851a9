package concurrency

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object AppCoroutineScopes {
    /** Lives as long as the process; one failed child doesn't cancel the others. */
    val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
}
