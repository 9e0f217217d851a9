/*
 * Supplies TransactionEventRepository as a new AndroidTransactionEventRepository on each invoke,
 * and the object takes nothing from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AndroidTransactionEventRepository
import com.unity3d.ads.core.data.repository.TransactionEventRepository

object TransactionEventRepositoryFactory: () -> TransactionEventRepository {
    override fun invoke(): TransactionEventRepository {
        return AndroidTransactionEventRepository()
    }
}
