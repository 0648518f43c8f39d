/*
 * Reads and writes PromotionsWithBanners.PotentialCashbackAccrual as JSON fields. fromJson matches
 * names against responseNames until an unmatched one, then requires description, title and value.
 * toJson emits all four in list order.
 */
package app.collection

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PotentialCashbackAccrualAdapter : Adapter<PromotionsWithBanners.PotentialCashbackAccrual> {
  /**
   * Indexes 0 to 3 here must match the when branches below.
   */
  private val responseNames: List<String> = listOf("description", "title", "url", "value")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PromotionsWithBanners.PotentialCashbackAccrual {
    var description: String? = null
    var title: String? = null
    var url: String? = null
    var value: Int? = null

    while (true) {
      when (reader.selectName(responseNames)) {
        0 -> description = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
        // Only url uses a nullable adapter, so an explicit JSON null is accepted here alone.
        2 -> url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        3 -> value = IntAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Only url may be absent; a missing description, title or value makes the !! throw a
    // NullPointerException.
    return PromotionsWithBanners.PotentialCashbackAccrual(
      description = description!!,
      title = title!!,
      url = url,
      value = value!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PromotionsWithBanners.PotentialCashbackAccrual) {
    writer.name("description")
    StringAdapter.toJson(writer, customScalarAdapters, value.description)
    writer.name("title")
    StringAdapter.toJson(writer, customScalarAdapters, value.title)
    writer.name("url")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
    writer.name("value")
    // The second value is the Int property of the item passed in as value.
    IntAdapter.toJson(writer, customScalarAdapters, value.`value`)
  }
}
