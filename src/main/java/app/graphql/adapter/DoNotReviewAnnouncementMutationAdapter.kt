/*
 * Serializes the announcementId variable of a DoNotReviewAnnouncementMutation into the caller's
 * open JSON object. fromJson throws on every call, so the adapter writes these variables but never
 * reads them.
 */
package app.graphql.adapter

import app.graphql.DoNotReviewAnnouncementMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/** Writes the variables of DoNotReviewAnnouncement; absent optional variables are left out. */
object DoNotReviewAnnouncementMutationAdapter : Adapter<DoNotReviewAnnouncementMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DoNotReviewAnnouncementMutation =
    throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DoNotReviewAnnouncementMutation) {
    writer.name("announcementId")
    // AnyAdapter writes announcementId by its runtime type, so a string id becomes a JSON string
    // and a numeric id a JSON number.
    AnyAdapter.toJson(writer, customScalarAdapters, value.announcementId)
  }
}
