/*
 * Reads one digital-content item of VenueEventDlcsQuery as a __typename plus a fragment parsed by
 * DlcAdapter. fromJson first scans the object for __typename, rewinds, and then lets DlcAdapter
 * read the object again from its start. toJson writes __typename and the fragment's fields into
 * the same object.
 */
package app.graphql.adapter

import app.collection.DlcAdapter
import app.graphql.VenueEventDlcsQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypenameMediaAdapter : Adapter<VenueEventDlcsQuery.DigitalContentItem> {

    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): VenueEventDlcsQuery.DigitalContentItem {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Go back to the start of the object so the fragment adapter reads the same fields
        reader.rewind()
        // The rewind above needs a buffered reader, so this adapter must be read inside an
        // obj(true) or similar buffering wrapper.
        val dlcFragment = DlcAdapter.fromJson(reader, customScalarAdapters)
        // __typename is required, and its absence throws NullPointerException only after
        // DlcAdapter has already read the object.
        return VenueEventDlcsQuery.DigitalContentItem(
            __typename = typename!!,
            dlc = dlcFragment
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: VenueEventDlcsQuery.DigitalContentItem
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // The fragment adapter writes after __typename without a nested beginObject, so both land
        // at the same level.
        DlcAdapter.toJson(writer, customScalarAdapters, value.dlc)
    }
}
