/*
 * Reads and writes VenueEventDlcsQuery.DigitalContents, whose only field, items, is a nullable
 * list of DigitalContentItem objects handled by TypenameMediaAdapter. The chain
 * obj(true).list().nullable() reads a JSON null as a null list and otherwise reads each array
 * element as an object.
 */
package app.graphql.adapter

import app.graphql.VenueEventDlcsQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ItemsAdapter9 : Adapter<VenueEventDlcsQuery.DigitalContents> {
    private val FIELD_NAMES = listOf(
        "items"
    )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): VenueEventDlcsQuery.DigitalContents {
        var items: List<VenueEventDlcsQuery.DigitalContentItem>? = null
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                // obj(true) buffers each element object, which the inner adapter needs if it
                // rewinds the reader to read the same object twice. The list elements themselves
                // are not wrapped in nullable().
                0 -> items = TypenameMediaAdapter.obj(true).list().nullable().fromJson(reader, customScalarAdapters)

                else -> break
            }
        }
        return VenueEventDlcsQuery.DigitalContents(
            items = items
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: VenueEventDlcsQuery.DigitalContents
    ) {
        writer.name("items")
        TypenameMediaAdapter.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.items)
    }
}
