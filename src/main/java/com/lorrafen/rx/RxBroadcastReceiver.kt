/*
 * Wraps a dynamically registered BroadcastReceiver in an RxJava Observable: each subscription
 * registers its own receiver for the filter and forwards every non-null intent through onNext.
 * Registration follows the subscribing thread's looper: on the main looper the plain registration
 * is used, on another looper thread a Handler delivers broadcasts on that thread, and a thread
 * without a looper gets onError. Disposing the subscription unregisters that receiver through the
 * cancellable.
 */
package com.lorrafen.rx

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class RxBroadcastReceiver(
    private val context: Context,
    private val intentFilter: IntentFilter
) : ObservableOnSubscribe<Intent> {

    companion object {
        /**
         * Emits the broadcasts that match the filter while subscribed.
         */
        @JvmStatic
        fun create(context: Context, intentFilter: IntentFilter): Observable<Intent> =
            Observable.create(RxBroadcastReceiver(context, intentFilter))
    }

    override fun subscribe(emitter: ObservableEmitter<Intent>) {
        val broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                intent?.let {
                    emitter.onNext(it)
                }
            }
        }

        // Looper.myLooper() belongs to the thread running subscribe, so which branch runs depends
        // on where the Observable is subscribed.
        val looper = Looper.myLooper()
        if (looper == null) {
            // No receiver is registered in this branch, so no cancellable is set.
            emitter.onError(Exception("Check your thread looper"))
        } else if (looper == Looper.getMainLooper()) {
            context.registerReceiver(broadcastReceiver, intentFilter)
            // The receiver is unregistered when the subscription ends.
            emitter.setCancellable {
                unregisterMainLooperReceiver(broadcastReceiver)
            }
        } else {
            val handler = Handler(looper)
            context.registerReceiver(broadcastReceiver, intentFilter, null, handler)
            emitter.setCancellable {
                unregisterLooperReceiver(broadcastReceiver)
            }
        }
    }

    private fun unregisterLooperReceiver(broadcastReceiver: BroadcastReceiver) {
        context.unregisterReceiver(broadcastReceiver)
    }

    private fun unregisterMainLooperReceiver(broadcastReceiver: BroadcastReceiver) {
        context.unregisterReceiver(broadcastReceiver)
    }
}
