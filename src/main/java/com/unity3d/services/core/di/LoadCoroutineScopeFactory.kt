/*
 * Produces the load coroutine scope the same way the init scope is produced, passing the same
 * three registry keys to moduleInstance.loadCoroutineScope on every invoke.
 */
package com.unity3d.services.core.di

import ax.j0_2
import ax.m0_2
import ax.y1_2

import com.unity3d.services.core.domain.ISDKDispatchers

class LoadCoroutineScopeFactory(
    private val moduleInstance: UnityAdsModule,
    private val registry: ServicesRegistry
): () -> m0_2 {

    override fun invoke(): m0_2 {
        return moduleInstance.loadCoroutineScope(
            registry.resolveService<ISDKDispatchers>(ServiceKey("", ISDKDispatchers::class)),
            registry.resolveService<j0_2>(ServiceKey("sdk", j0_2::class)),
            registry.resolveService<y1_2>(ServiceKey("public_job", y1_2::class))
        )
    }
}
