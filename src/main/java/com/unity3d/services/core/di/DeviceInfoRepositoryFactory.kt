/*
 * Builds an AndroidDeviceInfoRepository from three device-info data sources plus the
 * SessionRepository, all resolved from the registry on each invoke.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.DynamicDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.PrivacyDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.StaticDeviceInfoDataSource
import com.unity3d.ads.core.data.repository.AndroidDeviceInfoRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository

class DeviceInfoRepositoryFactory(
    private val registry: ServicesRegistry
): () -> DeviceInfoRepository {

    override fun invoke(): DeviceInfoRepository {
        // The static, dynamic and privacy sources are distinct types, so each key is unique by
        // type. The constructor is positional, so this order must stay in step with it.
        // SessionRepository is resolved under the same key that CacheRepositoryFactory uses.
        return AndroidDeviceInfoRepository(
            registry.resolveService<StaticDeviceInfoDataSource>(ServiceKey("", StaticDeviceInfoDataSource::class)),
            registry.resolveService<DynamicDeviceInfoDataSource>(ServiceKey("", DynamicDeviceInfoDataSource::class)),
            registry.resolveService<PrivacyDeviceInfoDataSource>(ServiceKey("", PrivacyDeviceInfoDataSource::class)),
            registry.resolveService<SessionRepository>(ServiceKey("", SessionRepository::class))
        )
    }
}
