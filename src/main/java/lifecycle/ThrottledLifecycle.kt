/*
 * Wraps an owner's lifecycle and reports its STARTED state as CREATED, so code checking
 * currentState treats a started but not resumed owner as not yet started.
 */
package lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Lifecycle wrapper reporting the owner's STARTED state as CREATED
 */
class ThrottledLifecycle(private val owner: LifecycleOwner) : Lifecycle() {

    override fun addObserver(observer: LifecycleObserver) =
        owner.lifecycle.addObserver(observer)

    /**
     * Observers still receive the owner's own events, because only currentState is remapped.
     * STARTED yields CREATED, while RESUMED and all other states pass through unchanged.
     */
    override fun getCurrentState(): State = when (owner.lifecycle.currentState) {
        State.STARTED -> State.CREATED
        else -> owner.lifecycle.currentState
    }

    override fun removeObserver(observer: LifecycleObserver) =
        owner.lifecycle.removeObserver(observer)
}
