/*
 * Reads and writes the root data of NorteDorQuery. fromJson walks the keys of the response object,
 * which the caller has already opened, and passes the announcementRecommendation value to
 * ModelAdapter wrapped by obj(). It builds Data once the loop ends, and toJson writes the same
 * single name/value pair back.
 */
package app.graphql.adapter

import app.graphql.NorteDorQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Top-level data of NorteDorQuery. The object holds one key, announcementRecommendation, and
 * that key is required.
 */
object AnnouncementRecommendationAdapter : Adapter<NorteDorQuery.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NorteDorQuery.Data {
        var announcementRecommendation: NorteDorQuery.AnnouncementRecommendation? = null

        // selectName returns 0 for announcementRecommendation, its index in RESPONSE_NAMES, and
        // any other result ends the loop; a repeated key overwrites the earlier value.
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> announcementRecommendation = ModelAdapter.obj().fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // If the key never arrived, the !! throws NullPointerException, so the whole parse fails
        // instead of yielding Data with a null field.
        return NorteDorQuery.Data(
            announcementRecommendation = announcementRecommendation!!
        )
    }

    /**
     * No beginObject or endObject is written here; the caller must have opened the enclosing
     * object first.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NorteDorQuery.Data) {
        writer.name("announcementRecommendation")
        ModelAdapter.obj().toJson(writer, customScalarAdapters, value.announcementRecommendation)
    }

    private val RESPONSE_NAMES = listOf("announcementRecommendation")
}
