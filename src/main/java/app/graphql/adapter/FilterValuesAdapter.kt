/*
 * Converts FilterItemsQuery.FilterDetail to and from JSON with two required array fields,
 * masterValues and values. Each array is handled by an element adapter wrapped first in obj(),
 * then nullable(), then list(). Because of that order the array itself must be present, while
 * single entries may be null. toJson writes the two keys in the order RESPONSE_NAMES lists them.
 */
package app.graphql.adapter

import app.graphql.FilterItemsQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object FilterValuesAdapter : Adapter<FilterItemsQuery.FilterDetail> {
    private val RESPONSE_NAMES = listOf("masterValues", "values")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FilterItemsQuery.FilterDetail {
        var masterValues: List<FilterItemsQuery.MasterValue?>? = null
        // Both locals start null and stay null if their key never arrives, and the !! below turns
        // that into a NullPointerException.
        var values: List<FilterItemsQuery.Value?>? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Both lists use the same ....obj().nullable().list() nesting and differ only in the
                // element adapter. Method a mirrors this nesting.
                0 -> masterValues = KeyValueAdapter.obj().nullable().list().fromJson(reader, customScalarAdapters)
                1 -> values = MasterValueAdapter.obj().nullable().list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Example: "masterValues": [{...}, null] gives a two-element list whose second entry is
        // null. A missing masterValues key makes the !! throw.
        return FilterItemsQuery.FilterDetail(
            masterValues = masterValues!!,
            values = values!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FilterItemsQuery.FilterDetail) {
        writer.name("masterValues")
        KeyValueAdapter.obj().nullable().list()
            .toJson(writer, customScalarAdapters, value.masterValues)

        writer.name("values")
        MasterValueAdapter.obj().nullable().list()
            .toJson(writer, customScalarAdapters, value.values)
    }
}
