/*
 * Converts CollectionsQuery's Announcements wrapper, which carries only an items list, between
 * JSON and the model. Each element is handled by EventCardAdapter2, and reading stops at the first
 * selectName result that is not 0.
 */
package app.graphql.adapter

import app.graphql.CollectionsQuery.ItemDetails
import app.graphql.CollectionsQuery.Announcements
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ItemsAdapter :
    Adapter<Announcements> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): Announcements {
        var items: List<ItemDetails?>? = null

        while (true) {
            when (reader.selectName(responseKeys)) {
                0 -> items = EventCardAdapter2.obj().nullable().list().nullable().fromJson(
                    reader, customScalarAdapters
                )
                else -> {
                    // Built positionally from items; if the key never appeared, items is null, and
                    // an explicit JSON null gives the same result through the
                    // nullable().list().nullable() chain.
                    return Announcements(items)
                }
            }
        }
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Announcements,
    ) {
        writer.name("items")
        EventCardAdapter2.obj().nullable().list().nullable().toJson(
            writer, customScalarAdapters, value.items
        )
    }

        /**
         * Must list the same name that toJson writes, at index 0.
         */
        private val responseKeys: List<String> =
            listOf("items")
}
