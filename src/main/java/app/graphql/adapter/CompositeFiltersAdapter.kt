/*
 * Maps the root data of CompositeFiltersQuery to and from JSON. The single compositeFilters key is
 * read as an optional array of objects, each decoded by FilterGroupAdapter. A missing key and a
 * JSON null both leave the field null, and toJson writes it back through the same adapter chain.
 */
package app.graphql.adapter

import app.graphql.CompositeFiltersQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object CompositeFiltersAdapter : Adapter<CompositeFiltersQuery.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CompositeFiltersQuery.Data {
        var compositeFilters: List<CompositeFiltersQuery.CompositeFilter>? = null

        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // The chain works inside out: obj() makes each element a JSON object, list() reads
                // the array, and nullable() lets the whole array be null, while the elements
                // themselves may not be null.
                0 -> compositeFilters = FilterGroupAdapter.obj().list().nullable().fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // No !! here, so compositeFilters stays null when the key is absent.
        return CompositeFiltersQuery.Data(
            compositeFilters = compositeFilters
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CompositeFiltersQuery.Data) {
        writer.name("compositeFilters")
        FilterGroupAdapter.obj().list().nullable().toJson(writer, customScalarAdapters, value.compositeFilters)
    }

    private val RESPONSE_NAMES = listOf("compositeFilters")
}
