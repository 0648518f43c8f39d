package ru.telvolin.sso.logger.collectors

import android.content.SharedPreferences

import java.util.UUID

internal class ExtraDataCollector(private val prefs: SharedPreferences): DataCollector {

    // The install id is generated once and persisted in preferences
    private fun loadInstallId(): String {
        return prefs.getString("install_id", null) ?: run {
            val uuid = UUID.randomUUID().toString()
            prefs.edit().putString("install_id", uuid).apply()
            uuid
        }
    }

    /**
     * Synchronized, so concurrent first calls on one collector read or create a single id.
     */
    private val installIdLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { loadInstallId() }

    override fun enrich(data: ExtraData) {
        data.sessionId = sessionIdLazy.value
        data.installId = installIdLazy.value
    }
    /**
     * The companion is shared, so all collectors in the process report the same session id.
     */
    private companion object {
        fun generateUuid() = UUID.randomUUID().toString()
        // The session id lives as long as the process
        val sessionIdLazy = lazy(::generateUuid)
    }
}
