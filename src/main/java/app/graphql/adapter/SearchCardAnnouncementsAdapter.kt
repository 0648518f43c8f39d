/*
 * Converts the data root of the filtered collection-with-promotion query between JSON and its
 * Kotlin type. Its single field, searchCardCollectionAnnouncements, is an object handled by
 * PageInfoItemsAdapter2.
 */
package app.graphql.adapter

import app.graphql.FilterCollectionWithPromotionQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object SearchCardAnnouncementsAdapter : Adapter<FilterCollectionWithPromotionQuery.Data> {
   private val RESPONSE_NAMES = listOf("searchCardCollectionAnnouncements")

   override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FilterCollectionWithPromotionQuery.Data {

      // Remains null when the key is missing, since the field is optional in the result type.
      var searchCardCollectionAnnouncements: FilterCollectionWithPromotionQuery.SearchCardCollectionAnnouncements? = null
      while (true) {
         when (reader.selectName(RESPONSE_NAMES)) {
            // obj() makes the nested adapter handle the object's braces, and nullable() turns a
            // JSON null into a Kotlin null instead of passing it to the nested adapter.
            0 -> searchCardCollectionAnnouncements = PageInfoItemsAdapter2.obj().nullable().fromJson(reader, customScalarAdapters)
            else -> break
         }
      }
      return FilterCollectionWithPromotionQuery.Data(
         searchCardCollectionAnnouncements = searchCardCollectionAnnouncements,
      )
   }

   override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FilterCollectionWithPromotionQuery.Data) {
      writer.name("searchCardCollectionAnnouncements")
      // The same wrapper chain is used on the write side, so a null value is written as JSON null.
      PageInfoItemsAdapter2.obj().nullable().toJson(writer, customScalarAdapters, value.searchCardCollectionAnnouncements)
   }
}
