/*
 * Specializes CachedRepository for PrefItem and passes the backend, cache policy and serializer
 * straight through without adding behavior.
 */
package prefs

import preferences.PrefsBackend
import repository.CachePolicy
import repository.CachedRepository
import serialization.Serialization.Serializer

class CachedPrefsRepository(
    backend: PrefsBackend,
    policy: CachePolicy,
    serializer: Serializer,
) : CachedRepository<PrefItem>(
    backend = backend,
    policy = policy,
    serializer = serializer
)
