/*
 * Converts the promotion object of the collections-with-promotion query, which carries only a
 * required title, between JSON and CollectionsWithPromotionQuery.Promotion.
 */
package app.graphql.adapter

import app.graphql.CollectionsWithPromotionQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TitleAdapter3 : Adapter<CollectionsWithPromotionQuery.Promotion> {
   private val RESPONSE_NAMES = listOf("title")

   override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CollectionsWithPromotionQuery.Promotion {

      var title: String? = null
      // The loop exits once selectName finds no further listed key.
      while (true) {
         when (reader.selectName(RESPONSE_NAMES)) {
            0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
            else -> break
         }
      }
      // If title never appeared, !! throws NullPointerException rather than building a Promotion
      // without one.
      return CollectionsWithPromotionQuery.Promotion(
         title = title!!,
      )
   }

   /**
    * Writes the title key only; the caller supplies the object braces.
    */
   override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CollectionsWithPromotionQuery.Promotion) {
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
   }
}
