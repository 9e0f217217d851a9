package consent

import kotlinx.coroutines.CoroutineScope

/**
 * The body of a consent request launched in [jobHolder]'s scope: runs [request].
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun RequestConsentTask(jobHolder: JobHolder, request: suspend () -> Unit): suspend CoroutineScope.() -> Unit =
    { request() }
