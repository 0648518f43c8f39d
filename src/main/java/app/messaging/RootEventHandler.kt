package app.messaging

import navigation.DataProcessor
import navigation.NavEvent
import navigation.NavRouter

class RootEventHandler(
    private val rootRouter: NavRouter
) : DataProcessor() {

    // Claims every Destination event; only the default one triggers the root router.
    override fun handleEvent(event: NavEvent): Boolean {
        // Non-Destination events are reported as not handled.
        if (event !is Destination) {
            return false
        }
        if (event == Destination.Default.INSTANCE) {
            rootRouter.back()
        }
        // Other Destination values are consumed without any routing.
        return true
    }
}
