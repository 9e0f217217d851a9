/*
 * Builds an AndroidHandleOpenUrl around the Context resolved from the registry, and the Context
 * lookup is repeated on each invoke.
 */
package com.unity3d.services.core.di

import android.content.Context

import com.unity3d.ads.core.domain.AndroidHandleOpenUrl
import com.unity3d.ads.core.domain.HandleOpenUrl

class HandleOpenUrlFactory(
    private val registry: ServicesRegistry
): () -> HandleOpenUrl {
    override fun invoke(): HandleOpenUrl {
        return AndroidHandleOpenUrl(
            registry.resolveService<Context>(ServiceKey("", Context::class))
        )
    }
}
