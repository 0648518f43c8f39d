/*
 * Reads and writes one item of a SearchEventsByVenueWithPromotionQuery result: an event summary
 * with price, venue, like state, cashback and an optional promotion. fromJson collects the fields
 * in any order into locals through a selectName loop and then builds the Item. toJson writes them
 * back in RESPONSE_NAMES order. The nested promotion object is handled by CollectionTitleAdapter.
 */
package app.graphql.adapter

import app.graphql.SearchEventsByVenueWithPromotionQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object EventSummaryAdapter3 : Adapter<SearchEventsByVenueWithPromotionQuery.Item> {
  /**
   * Each position here is the index selectName returns. Inserting a name shifts every later branch
   * in fromJson, so the list and the when must change together.
   */
  private val RESPONSE_NAMES = listOf<String>(
    "id",
    "title",
    "category",
    "imageUri",
    "minPrice",
    "venueTitle",
    "eventClosestDateTime",
    "isLiked",
    "maxCashback",
    "promotion"
  )

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SearchEventsByVenueWithPromotionQuery.Item {
    // All locals start null so that a field missing from the JSON can be detected when the Item is
    // built.
    var id: Any? = null
    var title: String? = null
    var category: String? = null
    var imageUri: String? = null
    var minPrice: Int? = null
    var venueTitle: String? = null
    var eventClosestDateTime: Any? = null
    var isLiked: Boolean? = null
    var maxCashback: Int? = null
    var promotion: SearchEventsByVenueWithPromotionQuery.Promotion? = null

    // A key seen twice overwrites the earlier value, because each branch only assigns. The loop
    // stops on the first result outside 0 to 9.
    while(true) {
      when(reader.selectName(RESPONSE_NAMES)) {
        // AnyAdapter keeps whatever raw value it decodes, so id, and likewise
        // eventClosestDateTime, get no conversion to a typed id or date.
        0 -> id = AnyAdapter.fromJson(reader, customScalarAdapters)
        1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> category = StringAdapter.fromJson(reader, customScalarAdapters)
        3 -> imageUri = StringAdapter.fromJson(reader, customScalarAdapters)
        4 -> minPrice = IntAdapter.fromJson(reader, customScalarAdapters)
        5 -> venueTitle = StringAdapter.fromJson(reader, customScalarAdapters)
        6 -> eventClosestDateTime = AnyAdapter.fromJson(reader, customScalarAdapters)
        7 -> isLiked = BooleanAdapter.fromJson(reader, customScalarAdapters)
        // NullableIntAdapter accepts a JSON null here and keeps it as null.
        8 -> maxCashback = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        9 -> promotion = CollectionTitleAdapter.obj().nullable().fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }
    // Eight fields are required. If any never appeared, its !! throws NullPointerException; for
    // example, a response missing only isLiked fails here. maxCashback and promotion may stay
    // null.
    return SearchEventsByVenueWithPromotionQuery.Item(
      id = id!!,
      title = title!!,
      category = category!!,
      imageUri = imageUri!!,
      minPrice = minPrice!!,
      venueTitle = venueTitle!!,
      eventClosestDateTime = eventClosestDateTime!!,
      isLiked = isLiked!!,
      maxCashback = maxCashback,
      promotion = promotion
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: SearchEventsByVenueWithPromotionQuery.Item
  ) {
    writer.name("id")
    AnyAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("title")
    StringAdapter.toJson(writer, customScalarAdapters, value.title)
    writer.name("category")
    StringAdapter.toJson(writer, customScalarAdapters, value.category)
    writer.name("imageUri")
    StringAdapter.toJson(writer, customScalarAdapters, value.imageUri)
    writer.name("minPrice")
    IntAdapter.toJson(writer, customScalarAdapters, value.minPrice)
    writer.name("venueTitle")
    StringAdapter.toJson(writer, customScalarAdapters, value.venueTitle)
    writer.name("eventClosestDateTime")
    AnyAdapter.toJson(writer, customScalarAdapters, value.eventClosestDateTime)
    writer.name("isLiked")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.isLiked)
    writer.name("maxCashback")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.maxCashback)
    writer.name("promotion")
    CollectionTitleAdapter.obj().nullable().toJson(writer, customScalarAdapters,
        value.promotion)
  }
}
