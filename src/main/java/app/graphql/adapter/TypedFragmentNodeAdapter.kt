/*
 * Converts one digital content item of DlcsQuery. It pairs the item's __typename with the fields
 * that DlcAdapter reads from the same JSON object.
 */
package app.graphql.adapter

import app.collection.DlcAdapter
import app.graphql.DlcsQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypedFragmentNodeAdapter : Adapter<DlcsQuery.Item> {
    private val RESPONSE_NAMES =
            listOf("__typename")

    /**
     * The first pass reads only __typename, which is required and checked by !!. The rewind then
     * returns to the start of the object so DlcAdapter can read its own fields. That step needs
     * the buffered obj(true) wrapper used in ItemsAdapter2.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DlcsQuery.Item {
        var _typename: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // The fragment fields are read from the start of the same object
        reader.rewind()
        val _dlc = DlcAdapter.fromJson(reader, customScalarAdapters)

        return DlcsQuery.Item(
                __typename = _typename!!,
                dlc = _dlc

        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DlcsQuery.Item) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // The dlc fields are written into the same object right after __typename, with no key of
        // their own.
        DlcAdapter.toJson(writer, customScalarAdapters, value.dlc)
    }
}
