package lifecycle

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Wrapper function pretending to be an observer.
 * Contains logic specified in [slowDownUpdates].
 * Requires [ObserverFunctionWrapper] to create an observer from this.
 */
class SlowDownUpdatesFunction(
    private val jobHolder: Ref.ObjectRef<Job?>,
    private val mediator: MediatorLiveData<Any?>,
    private val source: LiveData<Any?>,
    private val scope: LifecycleCoroutineScope,
) : Function1<Any?, Unit> {

    /**
     * Only the first update of a window is pushed here. Later ones are dropped while a job is
     * held, and the job pushes the latest source value. The pushed value is read from source, not
     * p1.
     */
    override fun invoke(p1: Any?) {
        // If job is null - a new update flow was started.
        // If job is not null - we've already started watching for updates, and received an update now.
        if (jobHolder.element != null) return

        // Pass the first update normally.
        val newData = source.value
        // LiveData.setValue must run on the main thread.
        mediator.value = newData

        // Invoke the job.
        jobHolder.element = scope.launch { slowDownUpdates(mediator, source, jobHolder) }
    }

}
