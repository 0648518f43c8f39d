/*
 * Reads and writes the top-level Data of NorteDorWithPromotionQuery. Its one required field,
 * announcementRecommendation, is handed to ModelItemsAdapter4 wrapped by obj(), which handles the
 * surrounding JSON object.
 */
package app.graphql.adapter

import app.graphql.NorteDorWithPromotionQuery
import app.graphql.NorteDorWithPromotionQuery.AnnouncementRecommendation

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object AnnouncementRecommendationAdapter3 :
    Adapter<NorteDorWithPromotionQuery.Data> {
  private val RESPONSE_NAMES = listOf("announcementRecommendation")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      NorteDorWithPromotionQuery.Data {
    var announcementRecommendation: AnnouncementRecommendation? = null

    while (true) {
      // Index 0 is the only name in RESPONSE_NAMES, so every other result ends the loop.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> announcementRecommendation = ModelItemsAdapter4.obj().fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }

    // If announcementRecommendation never appeared, the !! throws NullPointerException rather than
    // returning Data.
    return NorteDorWithPromotionQuery.Data(
        announcementRecommendation = announcementRecommendation!!
    )
  }

  override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: NorteDorWithPromotionQuery.Data,
  ) {
    writer.name("announcementRecommendation")
    // Uses the same obj() wrapping as fromJson, so the nested object is written in the shape
    // fromJson reads.
    ModelItemsAdapter4.obj().toJson(writer, customScalarAdapters,
        value.announcementRecommendation)
  }
}
