package ru.telvolin.sso.account.manager

/** No app on the device keeps the account data: nothing is read and writes are dropped. */
internal class NoOpAccountDataStore : AccountDataStore {
    override fun getData(key: String): String? = null
    override fun setData(key: String, value: String?) = Unit
}
