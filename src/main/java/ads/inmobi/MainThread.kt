/*
 * True only on the thread that runs Android's main looper.
 */
package ads.inmobi

import android.os.Looper

internal val isMainThread: Boolean
    get() = Looper.myLooper() == Looper.getMainLooper()
