/*
 * Builds an AndroidMediationRepository over the MediationDataSource the registry returns,
 * performing that single lookup each time invoke is called.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.MediationDataSource
import com.unity3d.ads.core.data.repository.AndroidMediationRepository
import com.unity3d.ads.core.data.repository.MediationRepository

class MediationRepositoryFactory(
    private val registry: ServicesRegistry
): () -> MediationRepository {
    override fun invoke(): MediationRepository {
        return AndroidMediationRepository(
            registry.resolveService<MediationDataSource>(ServiceKey("", MediationDataSource::class))
        )
    }
}
