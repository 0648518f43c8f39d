/*
 * Lazily builds the badge DI component from the network and app components and caches the view
 * model it provides; this holder has no reset, so the cache lasts for the process.
 */
package app.cashback.core

import app.logging3.Logger
import app.viewmodels.BadgeViewModel
import ru.telvolin.cashback_sdk.di.components.badge.BadgeComponent
import ru.telvolin.cashback_sdk.di.components.badge.DaggerCoreBadgeComponent

object BadgeHolder {

    private var badgeComponent: BadgeComponent? = null
    private var badgeViewModel: BadgeViewModel? = null

    private fun createBadgeComponent() {
        if (badgeComponent == null) {
            // Fetched outside the try, and a null result is passed to the builder as it is.
            val networkComponent = DataComponentHolder.getNetworkComponent()
            try {
                badgeComponent = DaggerCoreBadgeComponent.builder()
                    .networkComponent(networkComponent)
                    .appComponent(EcoModuleConfig.getCoreAppComponent())
                    .build()
            } catch (e: Exception) {
                Logger.log("CoreBadgeComponent couldn't be built: ${e.message}")
            }
        }
        // Runs even when the component already exists, so a null view model is asked for again
        // from that component on each call.
        badgeViewModel = badgeComponent?.badgeViewModel()
    }

    fun getBadgeViewModel(): BadgeViewModel? {
        if (badgeViewModel == null) {
            createBadgeComponent()
        }
        return badgeViewModel
    }
}
