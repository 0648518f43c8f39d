/*
 * Returns a client id kept in SharedPreferences under "mClientId", creating and saving it on first
 * use.
 */
package ru.telvolin.profile.core.metrica

import android.content.SharedPreferences

import java.util.Date

import kotlin.math.pow

/**
 * Генератор clientId.
 */
class SharedPrefsClientIdProvider(
    private val sp: SharedPreferences
) : ClientIdProvider {

    fun getOrCreateClientId(): String {
        var clientId: String? = sp.getString("mClientId", null)

        if (clientId == null) {
            // Joins a random number up to 10^10, rounded up, with the epoch seconds, rounded up,
            // without padding.
            clientId = Math.ceil(Math.random() * 10.0.pow(10.0)).toLong().toString() +
                Math.ceil(Date().time / 1000.0).toLong().toString()
            val editor = sp.edit()
            editor.putString("mClientId", clientId)
            editor.apply()
        }

        return clientId.orEmpty()
    }
}
