/*
 * Builds a card analytics event whose params are one of two fixed one-entry maps.
 */
package analytics3

import tracking.AnalyticsEvent

class CardEvent(
    override val params: CardEventParams
) : AnalyticsEvent {

    override val name: String = "af_kartochka_sobytiya"

    /**
     * Subclasses are themselves Maps that delegate to a single af_content entry, and toString only
     * labels them.
     */
    sealed class CardEventParams(
        content: String
    ) : Map<String, String> by mapOf("af_content" to content) {
        data object EventItem : CardEventParams("sobytie") {
            override fun toString(): String = "Event"
        }

        data object VenueItem : CardEventParams("ploschadka") {
            override fun toString(): String = "Venue"
        }
    }
}
