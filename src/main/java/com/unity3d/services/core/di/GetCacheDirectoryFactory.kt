/*
 * Supplies GetCacheDirectory as a new CommonGetCacheDirectory on each invoke, and as an object it
 * needs no registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.CommonGetCacheDirectory
import com.unity3d.ads.core.domain.GetCacheDirectory

object GetCacheDirectoryFactory: () -> GetCacheDirectory {
    override fun invoke(): GetCacheDirectory {
        return CommonGetCacheDirectory()
    }
}
