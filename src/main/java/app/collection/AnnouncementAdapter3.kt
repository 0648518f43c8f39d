/*
 * Converts between a JSON object and Order.Announcement, in both directions. fromJson reads keys
 * in any order into local variables and builds the value only at the end. toJson writes the five
 * keys in a fixed order. Neither method opens or closes the JSON object, so the caller must do
 * that around each call.
 */
package app.collection

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import java.io.IOException

public object AnnouncementAdapter3 : Adapter<Order.Announcement> {
  /**
   * The position of each name is the index that selectName returns, so the when branches in
   * fromJson must keep this order. For example, index 0 is liveId and index 4 is
   * linkToAnnouncement.
   */
  private val FIELD_NAMES: List<String> = listOf(
    "liveId",
    "alias",
    "title",
    "imageUrl",
    "linkToAnnouncement"
  )

  @Throws(IOException::class)
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Order.Announcement {
    var liveId: Any? = null
    var alias: String? = null
    var title: String? = null
    var imageUrl: String? = null
    var linkToAnnouncement: String? = null
    // Keys can arrive in any order, and a repeated key overwrites the earlier value. The loop ends
    // once selectName returns anything other than 0 to 4.
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> liveId = AnyAdapter.fromJson(reader, customScalarAdapters)
        1 -> alias = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
        3 -> imageUrl = StringAdapter.fromJson(reader, customScalarAdapters)
        4 -> linkToAnnouncement = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A required field that was never read fails here with a NullPointerException. Only alias may
    // stay null.
    return Order.Announcement(
      liveId = liveId!!,
      alias = alias,
      title = title!!,
      imageUrl = imageUrl!!,
      linkToAnnouncement = linkToAnnouncement!!
    )
  }

  @Throws(IOException::class)
  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Order.Announcement,
  ) {
    // Each name is written before its value, in FIELD_NAMES order, and alias is written even when
    // it is null.
    writer.name("liveId")
    AnyAdapter.toJson(writer, customScalarAdapters, value.liveId)
    writer.name("alias")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.alias)
    writer.name("title")
    StringAdapter.toJson(writer, customScalarAdapters, value.title)
    writer.name("imageUrl")
    StringAdapter.toJson(writer, customScalarAdapters, value.imageUrl)
    writer.name("linkToAnnouncement")
    StringAdapter.toJson(writer, customScalarAdapters, value.linkToAnnouncement)
  }
}
