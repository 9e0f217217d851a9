/*
 * Builds an AndroidCampaignRepository whose only dependency, GetSharedDataTimestamps, is looked up
 * in the registry at each invoke rather than held by the factory.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AndroidCampaignRepository
import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.domain.GetSharedDataTimestamps

class CampaignRepositoryFactory(
    private val registry: ServicesRegistry
): () -> CampaignRepository {
    override fun invoke(): CampaignRepository {
        return AndroidCampaignRepository(
            registry.resolveService<GetSharedDataTimestamps>(ServiceKey("", GetSharedDataTimestamps::class))
        )
    }
}
