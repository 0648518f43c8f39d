/*
 * Reads and writes the top-level Data of NorteDorWithPresaleQuery. Its single field,
 * announcementRecommendation, goes to RecommendationModelAdapter through obj(). obj() supplies the
 * object braces, which the nested adapter does not read or write itself. The nullable Data fields
 * in the neighbouring adapters are optional, but this one is required.
 */
package app.graphql.adapter

import app.graphql.NorteDorWithPresaleQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.FloatAdapter
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object AnnouncementRecommendationAdapter2 : Adapter<NorteDorWithPresaleQuery.Data> {
    private val RESPONSE_NAMES = listOf("announcementRecommendation")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NorteDorWithPresaleQuery.Data {
        var announcementRecommendation: NorteDorWithPresaleQuery.AnnouncementRecommendation? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Uses FloatAdapter directly, without the IntAdapter wrapping that the other Data adapters
                // apply.
                0 -> announcementRecommendation = RecommendationModelAdapter.obj()
                    .fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A missing key leaves the local null, and !! then throws a NullPointerException. The
        // obj() chain has no nullable() wrapper, so a JSON null is not accepted either.
        return NorteDorWithPresaleQuery.Data(
            announcementRecommendation = announcementRecommendation!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NorteDorWithPresaleQuery.Data) {
        writer.name("announcementRecommendation")
        RecommendationModelAdapter.obj().toJson(
            writer,
            customScalarAdapters,
            value.announcementRecommendation
        )
    }
}
