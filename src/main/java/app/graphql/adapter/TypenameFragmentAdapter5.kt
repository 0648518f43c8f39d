/*
 * Reads VenueEventDlcsQuery.CustomerDlcItem in two passes over one JSON object. The first pass
 * takes only __typename; then, after a rewind, app.collection.CustomerDlcAdapter reads the same
 * object again. Writing mirrors this: toJson emits __typename and then lets that adapter add its
 * own members to the same object.
 */
package app.graphql.adapter

import app.graphql.VenueEventDlcsQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypenameFragmentAdapter5 : Adapter<VenueEventDlcsQuery.CustomerDlcItem> {
    private val FIELD_NAMES = listOf(
        "__typename"
    )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): VenueEventDlcsQuery.CustomerDlcItem {
        var typename: String? = null
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // rewind returns the reader to the start of the current object, so the second adapter
        // reads the object again from its first member. The reader must support rewinding, as a
        // buffered obj(true) reader does.
        reader.rewind()
        val customerDlc = app.collection.CustomerDlcAdapter.fromJson(reader, customScalarAdapters)
        // A missing __typename makes the !! throw NullPointerException.
        return VenueEventDlcsQuery.CustomerDlcItem(
            __typename = typename!!,
            customerDlc = customerDlc
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: VenueEventDlcsQuery.CustomerDlcItem
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        app.collection.CustomerDlcAdapter.toJson(writer, customScalarAdapters, value.customerDlc)
    }
}
