/*
 * Builds a map web link that marks the given point, longitude before latitude, at zoom level 16.
 */
package customerevent

import app.domain.event.GeoPoint

class MapLinkBuilder {
    fun buildMapUrl(coordinates: GeoPoint): String {
        val point = "${coordinates.longitude},${coordinates.latitude}"
        return "https://maps.yandex.ru/?pt=$point&z=16&l=map"
    }

    private companion object
}
