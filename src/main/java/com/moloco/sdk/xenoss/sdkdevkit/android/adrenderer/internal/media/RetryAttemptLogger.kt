/*
 * Receives retry callbacks and writes one info line per call under the ChunkedMediaDownloader tag.
 * The line is built from fields of the metadata argument.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media

import com.moloco.sdk.internal.MolocoLogger
import m20.r0_2
import p20.c_2

internal class RetryAttemptLogger(
    private val downloader: ChunkedMediaDownloader,
) : (r0_2, c_2) -> Unit {
    override fun invoke(
        metadata: r0_2,
        @Suppress("UNUSED_PARAMETER") it: c_2,
    ) {
        // metadata.b is printed after Retry attempt #, and metadata.a.a is printed after for.
        MolocoLogger.info(
            "ChunkedMediaDownloader",
            "Retry attempt #${metadata.b} for ${metadata.a.a}",
        )
    }
}
