/*
 * Converts a CompositeFiltersQuery.Value between JSON and its model. fromJson gathers the "title"
 * and "value" keys into local slots before building the object, and toJson writes them back in the
 * same order.
 */
package app.graphql.adapter

import app.graphql.CompositeFiltersQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Title is read with StringAdapter and must be present. Value is read with NullableStringAdapter and may be null in the
 * result.
 */
object TitleValueAdapter2 : Adapter<CompositeFiltersQuery.Value> {
    /**
     * Index 0 is "title" and index 1 is "value", and the when branches in fromJson depend on this
     * order.
     */
    private val fieldNames: List<String> = listOf("title", "value")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CompositeFiltersQuery.Value {
        var title: String? = null
        var value: String? = null
        while(true) {
            when (reader.selectName(fieldNames)) {
                0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> value = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // An absent "title" fails at the !! with NullPointerException.
        return CompositeFiltersQuery.Value(
            title = title!!,
            value = value)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CompositeFiltersQuery.Value) {
        writer.name("title")
        StringAdapter.toJson(writer, customScalarAdapters, value.title)

        // value is always written, so a null value produces "value": null instead of a missing
        // key.
        writer.name("value")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.value)
    }
}
