/*
 * Builds an AndroidLegacyUserConsentRepository over the LegacyUserConsentDataSource resolved from
 * the registry. Each invoke repeats the lookup and passes the result straight to the constructor.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.LegacyUserConsentDataSource
import com.unity3d.ads.core.data.repository.AndroidLegacyUserConsentRepository
import com.unity3d.ads.core.data.repository.LegacyUserConsentRepository

class LegacyUserConsentRepositoryFactory(
    private val registry: ServicesRegistry
): () -> LegacyUserConsentRepository {
    override fun invoke(): LegacyUserConsentRepository {
        return AndroidLegacyUserConsentRepository(
            registry.resolveService<LegacyUserConsentDataSource>(ServiceKey("", LegacyUserConsentDataSource::class))
        )
    }
}
