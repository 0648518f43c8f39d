/*
 * Reads and writes the three direction links of Order.YandexMaps as nullable JSON strings. None of
 * them is required, so fromJson builds the object even when links are absent or null.
 */
package app.collection

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object DirectionsLinksAdapter : Adapter<Order.YandexMaps> {
  private val FIELD_NAMES = listOf("howToGetThereLink", "whereToParkingLink", "whereToEatLink")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Order.YandexMaps {
    var howToGetThereLink: String? = null

    var whereToParkingLink: String? = null

    var whereToEatLink: String? = null

    // Any selectName result other than 0 to 2 ends the loop, and the links not yet read stay null.
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> howToGetThereLink = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        1 -> whereToParkingLink = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> whereToEatLink = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Missing links stay null here. The mapper later drops a provider whose three links are not
    // all present.
    return Order.YandexMaps(
      howToGetThereLink = howToGetThereLink,
      whereToParkingLink = whereToParkingLink,
      whereToEatLink = whereToEatLink
    )
  }

  /**
   * Writes all three names in FIELD_NAMES order, with a null value for each absent link, and does
   * not open or close the object itself.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Order.YandexMaps) {
    writer.name("howToGetThereLink")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.howToGetThereLink)

    writer.name("whereToParkingLink")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.whereToParkingLink)

    writer.name("whereToEatLink")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.whereToEatLink)
  }
}
