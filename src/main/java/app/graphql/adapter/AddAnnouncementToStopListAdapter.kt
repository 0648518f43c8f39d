package app.graphql.adapter

import app.graphql.DoNotReviewAnnouncementMutation
import apollo.Adapter
import apollo.Adapters
import apollo.CustomScalarAdapters
import json.JsonReader
import json.JsonWriter

/**
 * Result of the mutation. addAnnouncementToStopList must be present and non-null, or fromJson
 * throws at the !!.
 */
object AddAnnouncementToStopListAdapter : Adapter<DoNotReviewAnnouncementMutation.Data> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      DoNotReviewAnnouncementMutation.Data {
    var _addAnnouncementToStopList: Boolean? = null

    // A repeated key overwrites the earlier value. The loop ends on any index other than 0.
    while(true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> _addAnnouncementToStopList = Adapters.BooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return DoNotReviewAnnouncementMutation.Data(addAnnouncementToStopList =
        _addAnnouncementToStopList!!)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: DoNotReviewAnnouncementMutation.Data
  ) {
    writer.name("addAnnouncementToStopList")
    Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.addAnnouncementToStopList)
  }

  private val FIELD_NAMES: List<String> = listOf(
    "addAnnouncementToStopList"
  )
}
