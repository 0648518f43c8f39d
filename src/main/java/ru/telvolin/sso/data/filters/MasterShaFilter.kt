package ru.telvolin.sso.data.filters

import ru.telvolin.sso.data.model.SSOApplicationInfo

/** Keeps the app signed with [sha]; a null sha keeps every app. */
internal class MasterShaFilter(private val sha: String?) {
    fun matches(app: SSOApplicationInfo): Boolean = sha == null || app.sha256.equals(sha, ignoreCase = true)
}
