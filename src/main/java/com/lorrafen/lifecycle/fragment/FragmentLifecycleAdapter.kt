/*
 * Listens to every fragment lifecycle callback of an activity's fragment manager and republishes
 * each one as a (code, fragment) pair on one Rx stream. Each override passes a fixed code to
 * registerEvent, which may log a readable name and then emits. register attaches the callbacks, or
 * completes the stream at once if the activity or its manager is already destroyed. unregister
 * detaches the callbacks and completes the stream, and it does nothing if the stream has already
 * completed.
 */
package com.lorrafen.lifecycle.fragment

import android.content.Context
import android.os.Bundle
import android.util.Pair
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.lorrafen.extensions.isDestroyedCompat
import java.util.logging.Level
import com.lorrafen.lifecycle.log.LifecycleLog
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Registers fragment lifecycle callbacks and emits its states.
 */
internal class FragmentLifecycleAdapter : FragmentManager.FragmentLifecycleCallbacks() {

    /**
     * Hot subject: a subscriber sees only events emitted after it subscribes, and nothing after
     * completion.
     */
    private val fragmentStateSubject = PublishSubject.create<Pair<Int, Fragment>>()

    // Event codes: 10x while the fragment comes up, 20x while it goes down
    private fun registerEvent(
        fragment: Fragment,
        eventCode: Int
    ) {
        // The name lookup runs only when INFO logging is enabled; the emission below happens
        // either way. For example, code 203 logs "ViewDestroyed".
        if (LifecycleLog.isLoggable(Level.INFO)) {
            val type = when (eventCode) {
                101 -> "Attached"
                102 -> "Created"
                103 -> "ViewCreated"
                104 -> "Started"
                105 -> "Resumed"
                201 -> "Paused"
                202 -> "Stopped"
                203 -> "ViewDestroyed"
                204 -> "Destroyed"
                205 -> "Detached"
                else -> "NotImplemented"
            }

            LifecycleLog.i("[Fragment] $type : ${fragment.javaClass.simpleName}")
        }
        // Codes outside the listed set are still emitted; only their log label becomes
        // "NotImplemented".
        fragmentStateSubject.onNext(Pair(eventCode, fragment))
    }

    /**
     * Exposes the subject itself, so subscribers receive completion from register or unregister.
     */
    fun asObservable(): Observable<Pair<Int, Fragment>> = fragmentStateSubject

    override fun onFragmentAttached(
        fm: FragmentManager,
        fragment: Fragment,
        context: Context
    ) = registerEvent(fragment, 101)

    override fun onFragmentCreated(
        fm: FragmentManager,
        fragment: Fragment,
        savedInstanceState: Bundle?
    ) = registerEvent(fragment, 102)

    override fun onFragmentDestroyed(
        fm: FragmentManager,
        fragment: Fragment
    ) = registerEvent(fragment, 204)

    override fun onFragmentDetached(fm: FragmentManager, fragment: Fragment) =
        registerEvent(fragment, 205)

    override fun onFragmentPaused(fm: FragmentManager, fragment: Fragment) =
        registerEvent(fragment, 201)

    override fun onFragmentResumed(fm: FragmentManager, fragment: Fragment) =
        registerEvent(fragment, 105)

    override fun onFragmentStarted(fm: FragmentManager, fragment: Fragment) =
        registerEvent(fragment, 104)

    override fun onFragmentStopped(fm: FragmentManager, fragment: Fragment) =
        registerEvent(fragment, 202)

    override fun onFragmentViewCreated(
        fm: FragmentManager, fragment: Fragment, v: View,
        savedInstanceState: Bundle?
    ) = registerEvent(fragment, 103)

    override fun onFragmentViewDestroyed(
        fm: FragmentManager,
        fragment: Fragment
    ) = registerEvent(fragment, 203)

    fun register(activity: FragmentActivity) {
        val manager = activity.supportFragmentManager
        // With a dead activity or manager, callbacks would never arrive, so subscribers are
        // completed instead of waiting.
        val isActivityDead = activity.isDestroyedCompat() || manager.isDestroyed
        if (isActivityDead) {
            fragmentStateSubject.onComplete()
            return
        }

        // Passing true also reports fragments nested inside other fragments, so nested fragments
        // appear on the same stream.
        manager.registerFragmentLifecycleCallbacks(this, true)
    }

    fun unregister(activity: FragmentActivity) {
        // Completion marks the adapter as finished. This skips a second unregister, and it also
        // skips removing callbacks when register found a dead activity and never added them.
        if (fragmentStateSubject.hasComplete()) {
            // Already unregistered
            return
        }

        activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(this)
        // Completes only after detaching the callbacks, so no event can follow the completion.
        fragmentStateSubject.onComplete()
    }
}
