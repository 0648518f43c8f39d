/*
 * Decodes the digital content result of DlcQuery by reading its __typename and then reading the
 * same JSON object again through DlcAdapter as a fragment. toJson mirrors this, writing __typename
 * followed by the fragment's fields into one flat object.
 */
package app.graphql.adapter

import app.collection.DlcAdapter
import app.graphql.DlcQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ObjectTypenameAdapter: Adapter<DlcQuery.DigitalContentById> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): DlcQuery.DigitalContentById {
        var typename: String? = null
        while(true) {
            when(reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The fragment is read from the same object again
        reader.rewind()
        // The rewind above needs a reader that can return to the start of the object. DlcAdapter
        // then sees __typename again, alongside the fragment fields.
        val fragment = DlcAdapter.fromJson(reader, customScalarAdapters)
        return DlcQuery.DigitalContentById(
            __typename = typename!!,
            dlc = fragment,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: DlcQuery.DigitalContentById,
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // The fragment is written with no field name of its own, so its keys sit next to
        // __typename rather than in a nested object.
        DlcAdapter.toJson(writer, customScalarAdapters, value.dlc)
    }

    private val RESPONSE_NAMES: List<String> = listOf("__typename")
}
