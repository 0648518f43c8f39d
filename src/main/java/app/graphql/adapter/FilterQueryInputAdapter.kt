/*
 * Writes the variables of SearchAnnouncementCardWithPromotionQuery as JSON fields for a request
 * and never reads them back, so fromJson only throws. toJson emits only name/value pairs and never
 * begins or ends an object, so the writer must already be positioned inside one.
 */
package app.graphql.adapter

import app.graphql.SearchAnnouncementCardWithPromotionQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import data.graphql.adapters.FilterInputAdapter
import data.graphql.adapters.OperationInputAdapter

object FilterQueryInputAdapter : Adapter<SearchAnnouncementCardWithPromotionQuery> {
    /**
     * Any attempt to parse these variables from a response fails at once with
     * IllegalStateException instead of returning a partial query.
     */
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): SearchAnnouncementCardWithPromotionQuery =
        throw IllegalStateException("Input type used in output position")

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: SearchAnnouncementCardWithPromotionQuery
    ) {
        // filters is always written. skip, take and sorting appear only when they are Optional.Present, and
        // are otherwise omitted.
        writer.name("filters")
        // filters uses obj().list() with no nullable(), so the list and each of its elements must
        // be non-null.
        FilterInputAdapter.obj().list().toJson(writer, customScalarAdapters, value.filters)
        if (value.skip is Optional.Present) {
            writer.name("skip")
            // present() unwraps the Optional.Present and writes its inner Int?, so Present(null)
            // produces an explicit JSON null rather than an omitted key.
            NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.skip)
        }
        if (value.take is Optional.Present) {
            writer.name("take")
            NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.take)
        }
        if (value.sorting is Optional.Present) {
            writer.name("sorting")
            OperationInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.sorting)
        }
    }

}
