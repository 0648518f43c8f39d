/*
 * Serializes the variables of CollectionsQuery, a required regionId plus optional skip and take
 * paging values, as JSON name/value pairs. Reading them back is not supported.
 */
package app.graphql.adapter

import app.graphql.CollectionsQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present

object RegionPageInputAdapter : Adapter<CollectionsQuery> {
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CollectionsQuery) {
        // regionId is always written. skip and take are written only when each is a Optional.Present, so
        // with neither set only regionId is sent.
        writer.name("regionId")
        // IntAdapter takes a non-null Int, so regionId can be neither left out nor sent as null.
        IntAdapter.toJson(writer, customScalarAdapters, value.regionId)
        
        
        if (value.skip is Optional.Present) {
            writer.name("skip")
            // For example, skip = Optional.Present(20) with take = Optional.Absent writes
            // regionId, then "skip":20, and no take key. Optional.Present(null) would write
            // "skip":null.
            NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.skip)
        }
        
        if (value.take is Optional.Present) {
            writer.name("take")
            NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.take)
        }
        
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CollectionsQuery {
        throw IllegalStateException("Input type used in output position")
    }
}
