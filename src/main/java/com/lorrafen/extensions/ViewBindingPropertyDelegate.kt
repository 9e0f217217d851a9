/*
 * Lazily builds a view binding from the fragment's view on first read and keeps it until that
 * view's lifecycle reaches onDestroy, when the cache is cleared. The init block watches the
 * fragment lifecycle so that each new view lifecycle owner gets an observer that resets the cache.
 * getValue returns the cached binding or calls the factory, after checking that the view lifecycle
 * has not been destroyed.
 */
package com.lorrafen.extensions

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.reflect.KProperty

/**
 * Memoized [ViewBinding] getter for fragments.
 */
class ViewBindingPropertyDelegate<T : ViewBinding>(
    screen: Fragment,
    private val bindingViewFactory: (View) -> T
) {

    /**
     * Null until the first read, and null again after each view destruction.
     */
    private var binding: T? = null

    init {
        screen.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // Observed with the fragment as owner, so each view instance, including one
                // recreated later, gets its own destroy observer; a null owner adds nothing.
                screen.viewLifecycleOwnerLiveData.observe(screen) { viewLifecycleOwner ->
                    viewLifecycleOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            viewLifecycleOwner.lifecycle.removeObserver(this)
                            // Without this reset, the next read would return a binding tied to the
                            // destroyed view.
                            binding = null
                        }
                    })
                }
            }

            override fun onDestroy(owner: LifecycleOwner) {
                screen.lifecycle.removeObserver(this)
            }
        })
    }

    operator fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        return binding?.let { bind ->
            bind
        } ?: viewLifecycle(thisRef) {
            bindingViewFactory.invoke(thisRef.requireView()).also {
                binding = it
            }
        }
    }

    private inline fun viewLifecycle(screen: Fragment, onCreate: () -> T): T {
        val state = screen.viewLifecycleOwner.lifecycle.currentState
        // DESTROYED ranks below INITIALIZED, so a read after the view's onDestroy throws instead
        // of binding the old view.
        return if (state.isAtLeast(Lifecycle.State.INITIALIZED)) {
            onCreate.invoke()
        } else throw IllegalStateException(
            "[ViewBindingPropertyDelegate] " +
                    "can't access ${ViewBinding::class.simpleName}. " +
                    "View lifecycle is $state!"
        )
    }
}
