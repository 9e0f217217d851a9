/*
 * Builds an AndroidOpenMeasurementRepository from the OmidManager and the i0_2 registered as
 * "main_dispatcher", with both looked up on each invoke.
 */
package com.unity3d.services.core.di

import ax.i0_2

import com.unity3d.ads.core.data.manager.OmidManager
import com.unity3d.ads.core.data.repository.AndroidOpenMeasurementRepository
import com.unity3d.ads.core.data.repository.OpenMeasurementRepository

class OpenMeasurementRepositoryFactory(
    private val registry: ServicesRegistry
): () -> OpenMeasurementRepository {
    override fun invoke(): OpenMeasurementRepository {
        return AndroidOpenMeasurementRepository(
            registry.resolveService<i0_2>(ServiceKey("main_dispatcher", i0_2::class)),
            registry.resolveService<OmidManager>(ServiceKey("", OmidManager::class))
        )
    }
}
