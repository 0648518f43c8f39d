package app.chat

import analytics5.SupportScreen

/**
 * Reports the back tap event to analytics.
 */
class StateCollector(private val owner: AppealsViewModel2) {

    suspend operator fun invoke() {
        val metrica = owner.metrica
        // The event is always TapBackAlt; nothing else from the owner is sent.
        val event = SupportScreen.TapBackAlt
        metrica(event)
    }

}
