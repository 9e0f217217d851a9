package ads.scopes

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** Scopes of the banner cycles: both run on the main thread; a failed job does not cancel the others. */
object AdScopes {
    val eventScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    val loadScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
}
