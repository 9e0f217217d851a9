/*
 * Supplies the system ActivityManager on demand by looking up the activity service from the
 * application context each time it is invoked.
 */
package com.moloco.sdk.service_locator

import android.app.ActivityManager
import android.content.Context
import com.moloco.sdk.internal.android_context.AndroidContextProvider

internal class ActivityManagerProvider : () -> ActivityManager {
    override fun invoke(): ActivityManager = AndroidContextProvider.applicationContext(null).getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
}
