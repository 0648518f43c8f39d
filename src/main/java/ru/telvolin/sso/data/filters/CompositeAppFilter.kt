/*
 * Chains AppFilters so that each filter gets the list the previous one left. An empty filter list
 * returns the apps unchanged.
 */
package ru.telvolin.sso.data.filters

import ru.telvolin.sso.data.model.SSOApplicationInfo

/** Runs the filters one after another. */
internal class CompositeAppFilter(private val filters: List<AppFilter>) : AppFilter {
    override fun filter(apps: List<SSOApplicationInfo>, masterFilter: MasterShaFilter): List<SSOApplicationInfo> =
        filters.fold(apps) { left, filter -> filter.filter(left, masterFilter) }
}
