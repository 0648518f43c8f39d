/*
 * Handles the top-level Data of ReviewRequestQuery and passes the ReviewRequest field to
 * AnnouncementItemAdapter, which reads that object's inner fields.
 */
package app.graphql.adapter

import app.graphql.ReviewRequestQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ReviewRequestAdapter : Adapter<ReviewRequestQuery.Data> {
    /**
     * Names are matched exactly, so this capitalised ReviewRequest entry must match the key used
     * in the response.
     */
    private val RESPONSE_NAMES = listOf("ReviewRequest")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReviewRequestQuery.Data {
        var reviewRequest: ReviewRequestQuery.ReviewRequest? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> reviewRequest = AnnouncementItemAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // The parsed value is stored in a property named data. If ReviewRequest is null or
        // missing, data is null and no error is raised.
        return ReviewRequestQuery.Data(data = reviewRequest)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReviewRequestQuery.Data) {
        writer.name("ReviewRequest")
        AnnouncementItemAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.data)
    }
}
