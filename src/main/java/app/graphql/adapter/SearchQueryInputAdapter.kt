/*
 * Serializes the variables of FilterCollectionWithPromotionQuery into JSON and works only in the
 * write direction. The four Int variables are always written. The four Optional ones are written
 * only when set, with FilterInputAdapter and OperationInputAdapter producing the filter and
 * sorting objects.
 */
package app.graphql.adapter

import app.graphql.FilterCollectionWithPromotionQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import data.graphql.adapters.FilterInputAdapter
import data.graphql.adapters.OperationInputAdapter

object SearchQueryInputAdapter : Adapter<FilterCollectionWithPromotionQuery> {
    /**
     * Reading variables back is not supported: fromJson always throws IllegalStateException
     * through error().
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FilterCollectionWithPromotionQuery {
        error("Input type used in output position")
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FilterCollectionWithPromotionQuery) {
        writer.name("collectionId")
        IntAdapter.toJson(writer, customScalarAdapters, value.collectionId)

        writer.name("regionId")
        IntAdapter.toJson(writer, customScalarAdapters, value.regionId)

        writer.name("take")
        IntAdapter.toJson(writer, customScalarAdapters, value.take)

        writer.name("skip")
        IntAdapter.toJson(writer, customScalarAdapters, value.skip)

        // optional inputs are only written when a value is present
        if (value.filters is Optional.Present) {
            writer.name("filters")
            // When filters holds a non-null list, its elements have no nullable() wrapper, so each
            // must be a filter object.
            FilterInputAdapter.obj().list().nullable().present().toJson(writer, customScalarAdapters, value.filters)
        }

        if (value.sorting is Optional.Present) {
            writer.name("sorting")
            OperationInputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.sorting)
        }

        if (value.startDate is Optional.Present) {
            writer.name("startDate")
            NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value.startDate)
        }

        if (value.endDate is Optional.Present) {
            writer.name("endDate")
            NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value.endDate)
        }
    }
}
