/*
 * Suspend lambda that runs the sync source's request as a two-state machine, with label 0 for the
 * first call and label 1 for resumption.
 */
package consent.sync

import kotlin.ResultKt
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import source.SyncSource

@DebugMetadata(c = "com.lorrafen.consent2.sync.SyncManagerImpl\$3\$3", f = "SyncManager.kt", l = [232], m = "invokeSuspend", v = 2)
class SyncRequestCoroutine(
    @JvmField val source: SyncSource,
    completion: Continuation<*>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return SyncRequestCoroutine(source, completion)
    }

    /**
     * A new instance per call keeps label at 0 for each run; the scope is cast but not used.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope, p2 as Continuation<*>) as SyncRequestCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        if (this.label == 0) {
            ResultKt.throwOnFailure(result)
            val request = source.request
            // Set before calling request so that a resume after suspension takes the label-1 path.
            this.label = 1
            val value = request.invoke(this)
            if (value === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
            return value
        }
        if (this.label != 1) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // A failure delivered on resume is rethrown; a success value becomes the lambda's result.
        ResultKt.throwOnFailure(result)
        return result
    }
}
