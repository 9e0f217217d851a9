/*
 * Creates a new PersistentTransport on each invocation, backed by the NetworkServices stats timer
 * value cast to PersistentTransportWorker. The cast throws if that value has any other type.
 */
package com.moloco.sdk.service_locator

import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransport
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransportWorker

internal class PersistentTransportProvider : () -> PersistentTransport {
    override fun invoke(): PersistentTransport =
        PersistentTransport(
            worker = NetworkServices.statsTimer.value as PersistentTransportWorker
        )
}
