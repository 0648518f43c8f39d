/*
 * Builds a venue service analytics event whose params object is one of two fixed maps.
 */
package analytics3

import tracking.AnalyticsEvent

class VenueServiceEvent(
    override val params: VenueServiceParams
) : AnalyticsEvent {

    override val name: String = "af_servis_ploschadki"

    /**
     * Objects are Maps that delegate to one af_content entry, and toString does not change the
     * map.
     */
    sealed class VenueServiceParams(
        content: String
    ) : Map<String, String> by mapOf("af_content" to content) {
        data object PhotoZoneItem : VenueServiceParams("fotozona") {
            override fun toString(): String = "PhotoZone"
        }

        data object BartelloItem : VenueServiceParams("napitki_i_eda") {
            override fun toString(): String = "Bartello"
        }
    }
}
