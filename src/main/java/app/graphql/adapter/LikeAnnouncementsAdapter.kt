/*
 * Converts LikeAnnouncementsMutation.Data to and from JSON through its single required field,
 * like_announcements, whose object is handled by SuccessResultAdapter.
 */
package app.graphql.adapter

import app.graphql.LikeAnnouncementsMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object LikeAnnouncementsAdapter : Adapter<LikeAnnouncementsMutation.Data> {
  private val FIELD_NAMES = listOf(
    "like_announcements"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LikeAnnouncementsMutation.Data {
    var likeAnnouncements: LikeAnnouncementsMutation.LikeAnnouncements? = null
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        // Unlike the single-field adapters that use nullable(), this chain has no nullable()
        // wrapper, so the value here must be an object.
        0 -> likeAnnouncements =
            SuccessResultAdapter.obj().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing key leaves likeAnnouncements null, and the !! throws NullPointerException.
    return LikeAnnouncementsMutation.Data(
      likeAnnouncements = likeAnnouncements!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LikeAnnouncementsMutation.Data) {
    writer.name("like_announcements")
    SuccessResultAdapter.obj().toJson(writer, customScalarAdapters, value.likeAnnouncements)
  }
}
