/*
 * Builds an AndroidSessionRepository from four ByteStringDataSource instances, a
 * NativeConfiguration message, the "io_dispatcher" i0_2 and SendDiagnosticEvent, all resolved from
 * the registry on each invoke.
 */
package com.unity3d.services.core.di

import ax.i0_2

import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.core.data.repository.AndroidSessionRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.SendDiagnosticEvent

import gatewayprotocol.v1.NativeConfigurationOuterClass

class SessionRepositoryFactory(
    private val registry: ServicesRegistry
): () -> SessionRepository {
    override fun invoke(): SessionRepository {
        return AndroidSessionRepository(
            registry.resolveService<ByteStringDataSource>(ServiceKey("gateway_cache.pb", ByteStringDataSource::class)),
            registry.resolveService<ByteStringDataSource>(ServiceKey("privacy.pb", ByteStringDataSource::class)),
            registry.resolveService<ByteStringDataSource>(ServiceKey("privacy_fsm.pb", ByteStringDataSource::class)),
            registry.resolveService<ByteStringDataSource>(ServiceKey("native_configuration.pb", ByteStringDataSource::class)),
            registry.resolveService<NativeConfigurationOuterClass.NativeConfiguration>(
                ServiceKey("", NativeConfigurationOuterClass.NativeConfiguration::class)
            ),
            registry.resolveService<i0_2>(ServiceKey("io_dispatcher", i0_2::class)),
            registry.resolveService<SendDiagnosticEvent>(ServiceKey("", SendDiagnosticEvent::class))
        )
    }
}
