/*
 * Reads and writes Order.GoogleMaps, an object of three optional link strings. Every field goes
 * through NullableStringAdapter, so a missing name and a JSON null both end as a null property.
 * Absent fields therefore never make building the object fail. MapLinksAdapter calls this adapter
 * through obj().nullable() for its googleMaps entry.
 */
package app.collection

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object GoogleMapsAdapter : Adapter<Order.GoogleMaps> {
    /**
     * These are the same three names TwoGisMapsAdapter uses. The index of each name is its branch
     * number in fromJson.
     */
    private val RESPONSE_NAMES = listOf<String>("howToGetThereLink", "whereToParkingLink", "whereToEatLink")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Order.GoogleMaps {
        var howToGetThereLink: String? = null
        var whereToParkingLink: String? = null
        var whereToEatLink: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> howToGetThereLink = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                1 -> whereToParkingLink = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> whereToEatLink = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return Order.GoogleMaps(
        howToGetThereLink = howToGetThereLink,
        whereToParkingLink = whereToParkingLink,
        whereToEatLink = whereToEatLink
        )
    }

    /**
     * All three names are written even when a value is null, so the output always carries every
     * key, with null for an absent link.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Order.GoogleMaps) {
        writer.name("howToGetThereLink")
        NullableStringAdapter.toJson(writer, customScalarAdapters, `value`.howToGetThereLink)
        writer.name("whereToParkingLink")
        NullableStringAdapter.toJson(writer, customScalarAdapters, `value`.whereToParkingLink)
        writer.name("whereToEatLink")
        NullableStringAdapter.toJson(writer, customScalarAdapters, `value`.whereToEatLink)
    }
}
