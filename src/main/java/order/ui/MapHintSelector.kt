package order.ui

import orders.Order.RouteInfo.MapProvider
import orders.Order.RouteInfo.MapProvider.Google
import orders.Order.RouteInfo.MapProvider.TwoGis
import orders.Order.RouteInfo.MapProvider.Yandex
import orders.Order.RouteInfo.PointType

class MapHintSelector {
    /**
     * Keeps hints of the requested type and returns at most one per provider. The output order is
     * always Google, Yandex, TwoGis, whatever the input order.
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
            // singleOrNull also drops a provider with two or more matching hints, not only one
            // with none.
            val twoGis = hints
                .filter { it.first == TwoGis }
                .singleOrNull()
                ?.second
            val yandex = hints
                .filter { it.first == Yandex }
                .singleOrNull()
                ?.second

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
