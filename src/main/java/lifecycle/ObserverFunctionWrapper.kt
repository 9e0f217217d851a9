package lifecycle

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Wrapper observer for [SlowDownUpdatesFunction].
 * Ensures that same function wrapped into this observer and passed to `addObserver`
 * and `removeObserver` will be kept the same.
 */
class ObserverFunctionWrapper(private val delegate: SlowDownUpdatesFunction) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(newData: Any?) {
        delegate.invoke(newData)
    }

    override fun equals(other: Any?): Boolean {
        // A fresh wrapper around the same function equals the registered one, so removeObserver
        // can find it.
        return other is Observer<*> && other is FunctionAdapter && delegate == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> = delegate

    /**
     * Follows the delegate so equal wrappers hash equally.
     */
    override fun hashCode(): Int = delegate.hashCode()
}
