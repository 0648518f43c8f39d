/*
 * Keeps the local account encrypted in SharedPreferences with an in-memory copy of the decrypted
 * value, and stores the master SHA as plain text.
 */
package ru.telvolin.sso.data

import android.content.SharedPreferences

/**
 * Хранилище данных авторизации
 */
internal class StorageImpl(
    private val sp: SharedPreferences,
    private val cipher: SSOCipher
) : Storage {

    private var _localAccount: String? = null

    override var localAccount: String?
        set(v) {
            _localAccount = v
            // Putting a null string into SharedPreferences removes the key.
            val encrypted = if (v != null) cipher.encrypt(v) else null
            sp.edit()
                .putString("local_account", encrypted)
                .apply()
        }
        get() {
            // A cached non-null value skips decryption; a null cache rereads preferences on every
            // call, so a stored null is looked up again each time.
            var v = _localAccount
            if (v != null) {
                return v
            }

            val encrypted = sp.getString("local_account", null)
            v = if (encrypted != null) cipher.decrypt(encrypted) else null
            _localAccount = v
            return v
        }

    override var masterSha: String?
        get() = sp.getString("master_sha", null)
        set(value) {
            sp.edit().putString("master_sha", value).apply()
        }
}
