/*
 * Serializes the announcementIds variable of a LikeAnnouncementsMutation as a JSON array of
 * strings, and rejects reading variables back.
 */
package app.graphql.adapter

import app.graphql.LikeAnnouncementsMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list

/** Writes the variables of LikeAnnouncements; absent optional variables are left out. */
object LikeAnnouncementsMutationSerializer : Adapter<LikeAnnouncementsMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LikeAnnouncementsMutation =
    throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LikeAnnouncementsMutation) {
    writer.name("announcementIds")
    // list() writes one array element per id, in list order: listOf("a", "b") gives ["a","b"], and
    // an empty list gives [].
    StringAdapter.list().toJson(writer, customScalarAdapters, value.announcementIds)
  }
}
