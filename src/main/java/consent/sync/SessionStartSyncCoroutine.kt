package consent.sync

import consentlog.ConsentLog
import java.util.logging.Level
import kotlin.ResultKt
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda

@DebugMetadata(c = "com.lorrafen.consent2.sync.SyncManagerImpl\$shouldSyncOnSessionStartObservable\$2", f = "SyncManager.kt", l = [], m = "invokeSuspend", v = 2)
class SessionStartSyncCoroutine(
    arity: Int,
    completion: Continuation<*>?
) : SuspendLambda(arity, completion), Function2<Any?, Any?, Any?> {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Arity is always 2 here, whatever the constructor was given.
        return SessionStartSyncCoroutine(2, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // p1 must be a Number, or the cast throws. A fractional value is truncated toward zero.
        val intValue = (p1 as Number).toInt()
        return (create(intValue, p2 as Continuation<*>) as SessionStartSyncCoroutine).invokeSuspend(Unit)
    }

    /**
     * Never suspends, so no label state is kept. It logs at CONFIG level and completes with Unit.
     */
    override fun invokeSuspend(result: Any?): Any? {
        ResultKt.throwOnFailure(result)
        if (ConsentLog.isEnabled) {
            ConsentLog.logger.log(Level.CONFIG, "[Sync] sync on session started required detected")
        }
        return Unit
    }
}
