/*
 * Converts the pageInfo object of PersonSchedulesWithPromotionQuery, which ConnectionAdapter uses,
 * between JSON and PageInfo. Only hasNextPage is read: fromJson keeps reading while selectName
 * returns 0 and builds the result once it returns anything else.
 */
package app.graphql.adapter

import app.graphql.PersonSchedulesWithPromotionQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PageInfoAdapter11 : Adapter<PersonSchedulesWithPromotionQuery.PageInfo> {
    private val RESPONSE_NAMES = listOf("hasNextPage")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PersonSchedulesWithPromotionQuery.PageInfo {
        var hasNextPage: Boolean? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // A pageInfo without hasNextPage throws NullPointerException here, which also fails the
        // enclosing ParticipantSchedule parse.
        return PersonSchedulesWithPromotionQuery.PageInfo(
            hasNextPage = hasNextPage!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PersonSchedulesWithPromotionQuery.PageInfo) {
        writer.name("hasNextPage")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
    }
}
