package ru.telvolin.sso.data.filters

import ru.telvolin.sso.data.model.SSOApplicationInfo

/** Narrows the installed SDK apps down to those that can keep the accounts. */
internal interface AppFilter {
    fun filter(apps: List<SSOApplicationInfo>, masterFilter: MasterShaFilter): List<SSOApplicationInfo>
}
