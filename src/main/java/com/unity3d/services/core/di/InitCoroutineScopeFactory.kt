/*
 * Produces the init coroutine scope by looking up three dependencies in the registry and handing
 * them to moduleInstance.initCoroutineScope each time invoke runs.
 */
package com.unity3d.services.core.di

import ax.j0_2
import ax.m0_2
import ax.y1_2

import com.unity3d.services.core.domain.ISDKDispatchers

class InitCoroutineScopeFactory(
    private val moduleInstance: UnityAdsModule,
    private val registry: ServicesRegistry
): () -> m0_2 {
    override fun invoke(): m0_2 {
        // Arguments follow initCoroutineScope's parameter order, and the "sdk" and "public_job"
        // names select the exact registrations that are passed.
        return moduleInstance.initCoroutineScope(
            registry.resolveService<ISDKDispatchers>(ServiceKey("", ISDKDispatchers::class)),
            registry.resolveService<j0_2>(ServiceKey("sdk", j0_2::class)),
            registry.resolveService<y1_2>(ServiceKey("public_job", y1_2::class))
        )
    }
}
