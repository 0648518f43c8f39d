/*
 * Parses and writes the result of LikeAnnouncementsMutation, a single is_success boolean. fromJson
 * reads it into isSuccess, and toJson writes it back under the same key.
 */
package app.graphql.adapter

import app.graphql.LikeAnnouncementsMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Holds only the mutation's isSuccess flag.
 */
object SuccessResultAdapter : Adapter<LikeAnnouncementsMutation.LikeAnnouncements> {

    /**
     * With only one listed key, selectName yields 0 for is_success, and any other value ends the
     * read loop.
     */
    private val RESPONSE_NAMES = listOf("is_success")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): LikeAnnouncementsMutation.LikeAnnouncements {
        var isSuccess: Boolean? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // If is_success appears more than once, the last value read wins.
                0 -> isSuccess = BooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A response without isSuccess throws NullPointerException rather than being treated as
        // false.
        return LikeAnnouncementsMutation.LikeAnnouncements(isSuccess = isSuccess!!)
    }

    override fun toJson(
        writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LikeAnnouncementsMutation.LikeAnnouncements
    ) {
        // The key written is is_success, the response key, not the model name isSuccess.
        writer.name("is_success")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.isSuccess)
    }
}
