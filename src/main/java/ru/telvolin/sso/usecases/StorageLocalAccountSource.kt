/*
 * Keeps the local account token in Storage.localAccount. hasAccount never reads storage and
 * returns defaultValue unchanged.
 */
package ru.telvolin.sso.usecases

import ru.telvolin.sso.data.Storage

class StorageLocalAccountSource(
    private val storage: Storage
): LocalAccountStore {
    override fun getLocalAccount(): String? {
        return storage.localAccount
    }
    override fun hasAccount(defaultValue: Boolean): Boolean {
        return defaultValue
    }
    override fun setLocalAccount(token: String?) {
        storage.localAccount = token
    }
}
