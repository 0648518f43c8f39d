/*
 * Converts the digitalContents object of DlcsQuery, which holds a list of items, to and from JSON.
 */
package app.graphql.adapter

import app.graphql.DlcsQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ItemsAdapter2 : Adapter<DlcsQuery.DigitalContents> {
    private val RESPONSE_NAMES =
            listOf("items")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DlcsQuery.DigitalContents {
        var _items: List<DlcsQuery.Item>? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) requests a buffered object adapter for each list element, which lets
                // TypedFragmentNodeAdapter rewind and read the same element twice. list() maps the
                // JSON array, and nullable() allows the whole list to be null.
                0 -> _items = TypedFragmentNodeAdapter.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return DlcsQuery.DigitalContents(
                items = _items
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DlcsQuery.DigitalContents) {
        writer.name("items")
        // Uses the same wrapper chain as fromJson, so the written shape matches the shape that is
        // read.
        TypedFragmentNodeAdapter.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.items)
    }
}
