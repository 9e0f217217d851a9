/*
 * Makes a ThrottledLifecycle usable wherever a LifecycleOwner is expected.
 */
package lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

class LifecycleOwnerAdapter(private val wrapped: ThrottledLifecycle) : LifecycleOwner {
    override fun getLifecycle(): Lifecycle = wrapped
}
