/*
 * Reads and writes Order.Venue, the venue object inside an event. Four fields are required: liveId
 * through AnyAdapter and three strings through StringAdapter. hintsOnMap is optional and is passed
 * to MapLinksAdapter wrapped as obj().nullable(). EventAdapter2 calls this adapter the same way,
 * so a JSON null venue never reaches this code.
 */
package app.collection

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object VenueAdapter3 : Adapter<Order.Venue> {
    /**
     * The JSON name "image_url" differs from the Kotlin property imageUrl. Both directions use the
     * JSON spelling, so renaming it means changing this list and the name written in toJson
     * together.
     */
    private val RESPONSE_NAMES = listOf<String>("liveId", "title", "address", "image_url", "hintsOnMap")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Order.Venue {
        var liveId: Any? = null
        var title: String? = null
        var address: String? = null
        var imageUrl: String? = null
        var hintsOnMap: Order.HintsOnMap? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> liveId = AnyAdapter.fromJson(reader, customScalarAdapters)
                1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> address = StringAdapter.fromJson(reader, customScalarAdapters)
                3 -> imageUrl = StringAdapter.fromJson(reader, customScalarAdapters)
                4 -> hintsOnMap = MapLinksAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A venue missing liveId, title, address or image_url throws NullPointerException at that
        // field's !!. An absent hintsOnMap stays null.
        return Order.Venue(
        liveId = liveId!!,
        title = title!!,
        address = address!!,
        imageUrl = imageUrl!!,
        hintsOnMap = hintsOnMap
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Order.Venue) {
        writer.name("liveId")
        AnyAdapter.toJson(writer, customScalarAdapters, `value`.liveId)
        writer.name("title")
        StringAdapter.toJson(writer, customScalarAdapters, `value`.title)
        writer.name("address")
        StringAdapter.toJson(writer, customScalarAdapters, `value`.address)
        // This uses the JSON spelling so that output read back by fromJson lands in branch 3.
        writer.name("image_url")
        StringAdapter.toJson(writer, customScalarAdapters, `value`.imageUrl)
        writer.name("hintsOnMap")
        MapLinksAdapter.obj().nullable().toJson(writer, customScalarAdapters, `value`.hintsOnMap)
    }
}
