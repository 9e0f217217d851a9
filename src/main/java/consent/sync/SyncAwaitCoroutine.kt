/*
 * Suspend lambda that waits on the sync source's events flow as a label-driven state machine:
 * label 0 starts the call and label 1 handles resumption after suspension.
 */
package consent.sync

import kotlin.ResultKt
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowKt
import source.SyncSource

@DebugMetadata(c = "com.lorrafen.consent2.sync.SyncManagerImpl\$3\$2", f = "SyncManager.kt", l = [231], m = "invokeSuspend", v = 2)
class SyncAwaitCoroutine(
    @JvmField val source: SyncSource,
    completion: Continuation<*>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return SyncAwaitCoroutine(source, completion)
    }

    /**
     * Each call builds a fresh instance, so label starts at 0; the scope argument is only cast,
     * never used.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope, p2 as Continuation<*>) as SyncAwaitCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        if (this.label == 0) {
            ResultKt.throwOnFailure(result)
            val events = source.events
            // Label is set before the call so that a later resume enters the label-1 path instead
            // of starting over.
            this.label = 1
            val value = FlowKt.l(events, this)
            if (value === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
            return value
        }
        // Only labels 0 and 1 are ever set; any other value throws.
        if (this.label != 1) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // On resume, a failed result is rethrown; otherwise it is returned as the lambda's value.
        ResultKt.throwOnFailure(result)
        return result
    }
}
