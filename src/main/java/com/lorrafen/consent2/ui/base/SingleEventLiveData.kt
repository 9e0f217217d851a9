package com.lorrafen.consent2.ui.base

import androidx.annotation.MainThread
import androidx.collection.ArraySet
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Wrapper around [MediatorLiveData] that implements 'send events once' pattern:
 * - if there are several [LifecycleOwner]s subscribed to [SingleEventLiveData], then event will be delivered to all of them atnce
 * - if [SingleEventLiveData] event emmitted when no one observes it, then this event will be delivered to first subscriber
 * - each event can be send to each subscriber only once
 *
 * @param Event type of send event
 */
class SingleEventLiveData<Event> : MediatorLiveData<Event>() {

    /**
     * Holds the wrappers handed to LiveData. Only these wrappers are removed in removeObserver.
     */
    private val observers: ArraySet<ObserverWrapper<in Event>> = ArraySet()
    private var bufferedEventValue: Event? = null

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in Event>) {
        val wrapper = ObserverWrapper(observer)
        observers.add(wrapper)

        super.observe(owner, wrapper)

        // An event set while nobody observed is buffered. The first subscriber marks every wrapper
        // pending so the current value reaches them on the next dispatch, then the buffer is
        // cleared.
        if (bufferedEventValue != null) {
            observers.forEach { it.markPending() }
            bufferedEventValue = null
        }
    }

    @MainThread
    override fun removeObserver(observer: Observer<in Event>) {
        if (observers.remove(observer as? ObserverWrapper)) {
            super.removeObserver(observer)
        }
    }

    @MainThread
    override fun setValue(value: Event) {
        // Every wrapper is marked pending before dispatch, so each observer gets this value at
        // most once, including owners that are inactive now and receive it later.
        observers.forEach { it.markPending() }
        if (observers.isEmpty()) {
            bufferedEventValue = value
        }
        super.setValue(value)
    }

    private class ObserverWrapper<T>(private val delegate: Observer<in T>) : Observer<T> {

        private val pendingFlag = AtomicBoolean(false)

        fun markPending() {
            pendingFlag.set(true)
        }

        override fun onChanged(value: T) {
            // The flag is consumed atomically, so LiveData re-dispatching the same value, for
            // example on restart, does not repeat the event.
            if (pendingFlag.compareAndSet(true, false)) {
                delegate.onChanged(value)
            }
        }
    }
}
