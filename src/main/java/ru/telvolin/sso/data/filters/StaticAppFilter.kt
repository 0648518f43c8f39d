/*
 * Keeps only the apps whose signature MasterShaFilter accepts. With a null master sha, every app
 * passes.
 */
package ru.telvolin.sso.data.filters

import ru.telvolin.sso.data.model.SSOApplicationInfo

/** Applies the master signature. */
internal class StaticAppFilter : AppFilter {
    override fun filter(apps: List<SSOApplicationInfo>, masterFilter: MasterShaFilter): List<SSOApplicationInfo> =
        apps.filter(masterFilter::matches)
}
