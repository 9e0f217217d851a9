/*
 * Returns a new OperativeEventRepository on each invoke, with no registry lookups.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.OperativeEventRepository

object OperativeEventRepositoryFactory: () -> OperativeEventRepository {
    override fun invoke(): OperativeEventRepository {
        return OperativeEventRepository()
    }
}
