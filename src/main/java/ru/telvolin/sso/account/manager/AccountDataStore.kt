package ru.telvolin.sso.account.manager

/** Key-value data of the operator account, kept by this app or by the master app. */
internal interface AccountDataStore {
    fun getData(key: String): String?
    fun setData(key: String, value: String?)
}
