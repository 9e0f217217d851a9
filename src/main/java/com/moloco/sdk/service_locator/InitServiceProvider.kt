/*
 * Assembles an InitService2 from three parts: the init manager cast to InitApi, a cache store over
 * its own private preferences file, and a scope. The cache store and the scope both receive b_2.d.
 */
package com.moloco.sdk.service_locator

import android.content.Context
import com.moloco.sdk.internal.android_context.AndroidContextProvider
import com.moloco.sdk.internal.services.init.InitApi
import com.moloco.sdk.internal.services.init.InitCacheStore
import com.moloco.sdk.internal.services.init.InitService2
import f50.l0_2
import f50.v2_2
import n50.b_2

internal class InitServiceProvider : () -> InitService2 {
    override fun invoke(): InitService2 {
        // The cast throws ClassCastException if the held value is not an InitApi.
        val initManager = SdkHolder.initManager.value as InitApi
        // Init cache data is kept in its own preferences file, apart from the
        // moloco_sdk_preferences file used by the preferences store.
        val prefs = AndroidContextProvider.applicationContext(null).getSharedPreferences("moloco_sdk_init_cache", Context.MODE_PRIVATE)
        val cacheStore = InitCacheStore(prefs, b_2.d)
        // b_2.d is combined with v2_2.a() through plus before l0_2.a builds the scope.
        val initScope = l0_2.a(b_2.d + v2_2.a())
        return InitService2(
            api = initManager,
            cacheStore = cacheStore,
            scope = initScope
        )
    }
}
