/*
 * Fills in fields c, b, a, f and e of the config it receives. It uses RetryDelayProvider for c and
 * a RetryAttemptLogger bound to the same downloader for e.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media

import m20.j0_2
import m20.k0_2
import m20.l0_2
import m20.m0

internal class RetryConfigurator(
    private val downloader: ChunkedMediaDownloader,
) : (m0) -> Unit {
    override fun invoke(
        config: m0,
    ) {
        config.c = k0_2(RetryDelayProvider())
        config.b = j0_2(true)
        config.a = l0_2()
        config.f = 10
        config.e = RetryAttemptLogger(downloader = downloader)
    }
}
