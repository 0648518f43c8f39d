package ru.telvolin.sso.account.manager

/** Finds where the account data lives on this device. */
internal interface AccountManagerFactory {
    fun findAccountManager(): AccountDataStore
}
