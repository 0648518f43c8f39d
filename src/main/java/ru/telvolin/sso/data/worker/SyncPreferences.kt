package ru.telvolin.sso.data.worker

import ru.telvolin.sso.account.manager.AccountDataStore

/** Where the avatar sync keeps the time of its last run. */
internal class SyncPreferences(val accountStore: AccountDataStore)
