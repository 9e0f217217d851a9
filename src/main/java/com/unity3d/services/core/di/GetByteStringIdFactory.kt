/*
 * Supplies GetByteStringId as a new AndroidGenerateByteStringId on each invoke, without touching
 * any registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidGenerateByteStringId
import com.unity3d.ads.core.domain.GetByteStringId

object GetByteStringIdFactory: () -> GetByteStringId {
    override fun invoke(): GetByteStringId {
        return AndroidGenerateByteStringId()
    }
}
