/*
 * Returns the fixed value 100 for every call, whatever the scope or number passed. The value
 * therefore does not change from one attempt to the next.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media

import m20.p0_2

internal class RetryDelayProvider : (p0_2, Int) -> Long {
    override fun invoke(
        @Suppress("UNUSED_PARAMETER") scope: p0_2,
        @Suppress("UNUSED_PARAMETER") num: Int,
    ): Long = 100L
}
