/*
 * Filters a list of (provider, point type, link) triples down to the links for one point type. It
 * returns at most one (provider, link) pair per provider, in the fixed order Google, Yandex,
 * TwoGis.
 */
package order.ui

import orders.Route2.RoutePoint.MapProvider
import orders.Route2.RoutePoint.MapProvider.Google
import orders.Route2.RoutePoint.MapProvider.TwoGis
import orders.Route2.RoutePoint.MapProvider.Yandex
import orders.Route2.RoutePoint.PointType

class MapHintSelector {
    /**
     * A provider with no matching hint, or with more than one, is left out because singleOrNull
     * returns null in both cases; for example, two Google hints of the required type drop Google
     * entirely.
     */
    fun selectHintsOfType(
        mapHints: List<Triple<MapProvider, PointType, String>>,
        requiredHintType: PointType
    ) = mapHints
        .filter { it.second == requiredHintType }
        .map { it.first to it.third }
        .let { hints ->
            val google = hints
                .filter { it.first == Google }
                .singleOrNull()
                ?.second
            val twoGis = hints
                .filter { it.first == TwoGis }
                .singleOrNull()
                ?.second
            val yandex = hints
                .filter { it.first == Yandex }
                .singleOrNull()
                ?.second

            // Output order is Google, then Yandex, then TwoGis, whatever the input order or the
            // order of the lookups above.
            mutableListOf<Pair<MapProvider, String>>().apply {
                if (google != null) {
                    add(Google to google)
                }
                if (yandex != null) {
                    add(Yandex to yandex)
                }

                if (twoGis != null) {
                    add(TwoGis to twoGis)
                }
            }.toList()
        }
}
