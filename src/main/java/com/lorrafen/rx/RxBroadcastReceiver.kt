package com.lorrafen.rx

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import so.s_2
import so.t_2

class RxBroadcastReceiver(
    private val context: Context,
    private val intentFilter: IntentFilter
) : t_2<Intent> {

    override fun a(emitter: s_2<Intent>) {
        val broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Null intents are dropped, never emitted.
                intent?.let {
                    emitter.onNext(it)
                }
            }
        }

        // Without a looper on the subscribing thread, the stream fails and no receiver is
        // registered.
        val looper = Looper.myLooper()
        if (looper == null) {
            emitter.onError(Exception("Check your thread looper"))
        } else if (looper == Looper.getMainLooper()) {
            context.registerReceiver(broadcastReceiver, intentFilter)
            // The receiver is unregistered only inside the block passed here.
            emitter.a {
                unregisterMainLooperReceiver(broadcastReceiver)
            }
        } else {
            // Off the main thread, broadcasts are delivered through a Handler on the subscribing
            // thread's own looper.
            val handler = Handler(looper)
            context.registerReceiver(broadcastReceiver, intentFilter, null, handler)
            emitter.a {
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
