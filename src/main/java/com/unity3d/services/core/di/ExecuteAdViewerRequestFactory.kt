/*
 * Builds an AndroidExecuteAdViewerRequest from the "io_dispatcher" i0_2, the HttpClient and
 * GetCachedAsset. Each is resolved from the registry whenever invoke runs and passed in
 * constructor order.
 */
package com.unity3d.services.core.di

import ax.i0_2

import com.unity3d.ads.core.domain.AndroidExecuteAdViewerRequest
import com.unity3d.ads.core.domain.ExecuteAdViewerRequest
import com.unity3d.ads.core.domain.GetCachedAsset
import com.unity3d.services.core.network.core.HttpClient

class ExecuteAdViewerRequestFactory(
    private val registry: ServicesRegistry
): () -> ExecuteAdViewerRequest {
    override fun invoke(): ExecuteAdViewerRequest {
        return AndroidExecuteAdViewerRequest(
            registry.resolveService<i0_2>(ServiceKey("io_dispatcher", i0_2::class)),
            registry.resolveService<HttpClient>(ServiceKey("", HttpClient::class)),
            registry.resolveService<GetCachedAsset>(ServiceKey("", GetCachedAsset::class))
        )
    }
}
