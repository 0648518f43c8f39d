/*
 * Converts the Recommendations object of RecommendationsWithPresaleQuery, a nullable modelName
 * string plus a nullable list of items, between JSON and the model. fromJson fills each field as
 * its key is met and returns once selectName reports nothing further. toJson writes both keys
 * every time, emitting null where a value is absent.
 */
package app.graphql.adapter

import app.graphql.RecommendationsWithPresaleQuery.Item
import app.graphql.RecommendationsWithPresaleQuery.Recommendations
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ModelItemsAdapter2 :
    Adapter<Recommendations> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): Recommendations {
        var modelName: String? = null
        // Unlike the other list fields in these adapters, the elements are non-null: the chain is
        // obj().list().nullable() with no inner nullable(), so only the list as a whole may be
        // null.
        var items: List<Item>? = null

        while (true) {
            when (reader.selectName(responseKeys)) {
                // NullableStringAdapter yields null for a JSON null, so modelName may be null even
                // when its key is present.
                0 -> modelName = NullableStringAdapter.fromJson(
                    reader, customScalarAdapters
                )
                1 -> items =
                    EventFieldsAdapter.obj().list().nullable().fromJson(
                        reader, customScalarAdapters
                    )
                else  -> {
                    return Recommendations(
                        modelName = modelName,
                        items = items
                    )
                }
            }
        }
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Recommendations,
    ) {
        writer.name("modelName")
        NullableStringAdapter.toJson(
            writer,
            customScalarAdapters,
            value.modelName
        )
        writer.name("items")
        EventFieldsAdapter.obj().list().nullable().toJson(
            writer,
            customScalarAdapters, value.items
        )
    }

        private val responseKeys: List<String> =
            listOf("modelName", "items")
}
