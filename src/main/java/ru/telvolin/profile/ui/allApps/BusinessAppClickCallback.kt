package ru.telvolin.profile.ui.allApps

import ru.telvolin.profile.data.model.services.ServiceAppItem

/**
 * Map business adapter clicks to the fragment method.
 */
internal class BusinessAppClickCallback(
    private val fragment: BusinessServicesFragment,
) : (ServiceAppItem) -> Unit {
    /**
     * Does the same forwarding as BusinessAppClickReference, with the item unchanged.
     */
    override fun invoke(p1: ServiceAppItem) {
        fragment.onAppClick(p1)
    }
}
