/*
 * Builds a new PrefsRepository around ProfileSdk's sessionManager on each call.
 */
package ru.telvolin.profile

import ru.telvolin.profile.data.repository.PrefsRepository

internal object PrefsRepositoryProvider : () -> PrefsRepository {
    override fun invoke(): PrefsRepository {
        val prefs = ProfileSdk.sessionManager
        return PrefsRepository(prefs)
    }
}
