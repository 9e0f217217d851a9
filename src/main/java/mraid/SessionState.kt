/*
 * Holds what one session shares: its host, config, listener, main and IO dispatchers, a
 * main-thread coroutine scope, a Store, an atomic status that starts at Idle, and the current job.
 */
package mraid

import com.ironsource.lk_2
import common.Store
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import util.DispatcherProvider
import java.util.concurrent.atomic.AtomicReference

class SessionState(
    val host: SessionHost,
    val config: SessionConfig,
    val listener: lk_2,
) {
    val mainDispatcher =
        DispatcherProvider.main()
    val ioDispatcher =
        DispatcherProvider.io()

    val scope =
        CoroutineScope(
            SupervisorJob() + mainDispatcher
        )

    val store =
        Store()
    val state =
        AtomicReference(SessionStatus.Idle)

    var job: Job? = null
}
