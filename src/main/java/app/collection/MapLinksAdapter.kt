/*
 * Reads and writes Order.HintsOnMap, which groups up to three map-provider link objects. Each
 * entry is delegated: yandexMaps to DirectionsLinksAdapter, googleMaps to GoogleMapsAdapter and
 * twoGisMaps to TwoGisMapsAdapter. Each of these is wrapped as obj().nullable(), so a JSON null or
 * an absent name leaves that entry null. VenueAdapter3 reaches this adapter for a venue's
 * hintsOnMap.
 */
package app.collection

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object MapLinksAdapter : Adapter<Order.HintsOnMap> {
    private val RESPONSE_NAMES = listOf<String>("yandexMaps", "googleMaps", "twoGisMaps")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Order.HintsOnMap {
        var yandexMaps: Order.YandexMaps? = null
        var googleMaps: Order.GoogleMaps? = null
        var twoGisMaps: Order.TwoGisMaps? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> yandexMaps = DirectionsLinksAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                1 -> googleMaps = GoogleMapsAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                2 -> twoGisMaps = TwoGisMapsAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // No field here is required, so an empty object {} yields a HintsOnMap with all three
        // entries null.
        return Order.HintsOnMap(
        yandexMaps = yandexMaps,
        googleMaps = googleMaps,
        twoGisMaps = twoGisMaps
        )
    }

    /**
     * toJson emits all three names in list order and writes null for any entry that is absent.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Order.HintsOnMap) {
        writer.name("yandexMaps")
        DirectionsLinksAdapter.obj().nullable().toJson(writer, customScalarAdapters, `value`.yandexMaps)
        writer.name("googleMaps")
        GoogleMapsAdapter.obj().nullable().toJson(writer, customScalarAdapters, `value`.googleMaps)
        writer.name("twoGisMaps")
        TwoGisMapsAdapter.obj().nullable().toJson(writer, customScalarAdapters, `value`.twoGisMaps)
    }
}
