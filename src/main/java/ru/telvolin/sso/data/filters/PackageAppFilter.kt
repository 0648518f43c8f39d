package ru.telvolin.sso.data.filters

import ru.telvolin.sso.data.model.SSOApplicationInfo

/** Drops apps that were removed or disabled since the list was read. */
internal class PackageAppFilter(private val packageInfo: PackageInfoProvider) : AppFilter {
    override fun filter(apps: List<SSOApplicationInfo>, masterFilter: MasterShaFilter): List<SSOApplicationInfo> =
        apps.filter { packageInfo.isEnabled(it.packageName) }
}
