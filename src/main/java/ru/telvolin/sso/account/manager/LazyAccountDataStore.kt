/*
 * Defers choosing the real store until the first read or write, then forwards every call to it;
 * the SYNCHRONIZED lazy makes concurrent first calls run findAccountManager once.
 */
package ru.telvolin.sso.account.manager

internal class LazyAccountDataStore(
    private val factory: AccountManagerFactory
) : AccountDataStore {

    private val lazyDataStore = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val dataStore = factory.findAccountManager()
        dataStore
    }

    override fun getData(key: String): String? {
        return lazyDataStore.value.getData(key)
    }

    override fun setData(key: String, value: String?) {
        lazyDataStore.value.setData(key, value)
    }
}
