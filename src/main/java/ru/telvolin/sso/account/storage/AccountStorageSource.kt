package ru.telvolin.sso.account.storage

import ru.telvolin.sso.data.SSOAccount

/** The accounts saved on the device. */
internal interface AccountStorageSource {
    fun getAccounts(): List<SSOAccount>
    fun add(account: SSOAccount)
    fun remove(account: SSOAccount)
    fun removeByMsisdn(msisdn: String)
}
