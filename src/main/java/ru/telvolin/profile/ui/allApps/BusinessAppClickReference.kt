/*
 * Adapts a BusinessServicesFragment into a (ServiceAppItem) -> Unit callback that hands each
 * clicked item to its onAppClick.
 */
package ru.telvolin.profile.ui.allApps

import ru.telvolin.profile.data.model.services.ServiceAppItem

internal class BusinessAppClickReference(fragment: BusinessServicesFragment) : (ServiceAppItem) -> Unit {
    private val fragment: BusinessServicesFragment = fragment

    override fun invoke(p1: ServiceAppItem) {
        fragment.onAppClick(p1)
    }
}
