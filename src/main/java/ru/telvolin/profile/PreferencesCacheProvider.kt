/*
 * Wraps ProfileSdk.preferences in a new SharedPrefsCache each time it is invoked.
 */
package ru.telvolin.profile

import ru.telvolin.profile.data.cache.SharedPrefsCache

internal object PreferencesCacheProvider : () -> SharedPrefsCache {
    override fun invoke(): SharedPrefsCache {
        val persisted = ProfileSdk.preferences
        return SharedPrefsCache(persisted)
    }
}
