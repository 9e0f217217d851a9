/*
 * Builds an AndroidDiagnosticEventRepository from a CoroutineTimer, a GetDiagnosticEventRequest
 * and the i0_2 registered as "default_dispatcher", resolved in that order on every invoke.
 */
package com.unity3d.services.core.di

import ax.i0_2

import com.unity3d.ads.core.data.repository.AndroidDiagnosticEventRepository
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.domain.events.GetDiagnosticEventRequest
import com.unity3d.ads.core.utils.CoroutineTimer

class DiagnosticEventRepositoryFactory(
    private val registry: ServicesRegistry
): () -> DiagnosticEventRepository {
    override fun invoke(): DiagnosticEventRepository {
        return AndroidDiagnosticEventRepository(
            registry.resolveService<CoroutineTimer>(ServiceKey("", CoroutineTimer::class)),
            registry.resolveService<GetDiagnosticEventRequest>(ServiceKey("", GetDiagnosticEventRequest::class)),
            registry.resolveService<i0_2>(ServiceKey("default_dispatcher", i0_2::class))
        )
    }
}
