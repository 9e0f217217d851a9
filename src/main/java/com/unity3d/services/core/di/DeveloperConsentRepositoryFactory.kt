/*
 * Builds an AndroidDeveloperConsentRepository around the DeveloperConsentDataSource found in the
 * registry. The lookup runs on each invoke, so the factory keeps nothing but the registry
 * reference.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.DeveloperConsentDataSource
import com.unity3d.ads.core.data.repository.AndroidDeveloperConsentRepository
import com.unity3d.ads.core.data.repository.DeveloperConsentRepository

class DeveloperConsentRepositoryFactory(
    private val registry: ServicesRegistry
): () -> DeveloperConsentRepository {
    override fun invoke(): DeveloperConsentRepository {
        return AndroidDeveloperConsentRepository(
            registry.resolveService<DeveloperConsentDataSource>(ServiceKey("", DeveloperConsentDataSource::class))
        )
    }
}
