/*
 * Reads and writes the payload of DoNotReviewAnnouncementMutation, a single Boolean named
 * addAnnouncementToStopList, converting between JSON and DoNotReviewAnnouncementMutation.Data.
 */
package app.graphql.adapter

import app.graphql.DoNotReviewAnnouncementMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object AddAnnouncementToStopListAdapter : Adapter<DoNotReviewAnnouncementMutation.Data> {
  /**
   * Expects the reader to be inside the payload object already, since it never calls beginObject.
   * selectName skips fields not in FIELD_NAMES, and any result other than 0 ends the loop.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      DoNotReviewAnnouncementMutation.Data {
    var _addAnnouncementToStopList: Boolean? = null

    while(true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> _addAnnouncementToStopList = BooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // The !! throws a NullPointerException if the field never appeared, so a payload without it
    // fails instead of yielding a default.
    return DoNotReviewAnnouncementMutation.Data(addAnnouncementToStopList =
        _addAnnouncementToStopList!!)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: DoNotReviewAnnouncementMutation.Data
  ) {
    // Writes only the name/value pair, so the caller must open and close the surrounding object.
    writer.name("addAnnouncementToStopList")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.addAnnouncementToStopList)
  }

  private val FIELD_NAMES: List<String> = listOf(
    "addAnnouncementToStopList"
  )
}
