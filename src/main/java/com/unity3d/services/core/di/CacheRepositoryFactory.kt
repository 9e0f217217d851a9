/*
 * Assembles an AndroidCacheRepository from nine registry lookups, which are repeated on every
 * invoke. The class holds no state beyond the registry reference. The arguments are positional, so
 * their order must track the AndroidCacheRepository constructor.
 */
package com.unity3d.services.core.di

import android.content.Context

import ax.i0_2

import com.unity3d.ads.core.data.datasource.CacheDataSource
import com.unity3d.ads.core.data.repository.AndroidCacheRepository
import com.unity3d.ads.core.data.repository.CacheRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.CreateFile
import com.unity3d.ads.core.domain.GetCacheDirectory
import com.unity3d.ads.core.domain.work.DownloadPriorityQueue
import com.unity3d.services.core.network.domain.CleanupDirectory

class CacheRepositoryFactory(
    private val registry: ServicesRegistry
): () -> CacheRepository {

    override fun invoke(): CacheRepository {
        // Two CacheDataSource values share one type and differ only by name, "local" then
        // "remote". Swapping the names or the positions would swap their roles inside the
        // repository. The dispatcher comes from the "io_dispatcher" registration, the same name
        // other factories use.
        return AndroidCacheRepository(
            registry.resolveService<i0_2>(ServiceKey("io_dispatcher", i0_2::class)),
            registry.resolveService<GetCacheDirectory>(ServiceKey("", GetCacheDirectory::class)),
            registry.resolveService<CacheDataSource>(ServiceKey("local", CacheDataSource::class)),
            registry.resolveService<CacheDataSource>(ServiceKey("remote", CacheDataSource::class)),
            registry.resolveService<Context>(ServiceKey("", Context::class)),
            registry.resolveService<SessionRepository>(ServiceKey("", SessionRepository::class)),
            registry.resolveService<CleanupDirectory>(ServiceKey("", CleanupDirectory::class)),
            registry.resolveService<DownloadPriorityQueue>(ServiceKey("", DownloadPriorityQueue::class)),
            registry.resolveService<CreateFile>(ServiceKey("", CreateFile::class)),
        )
    }
}
