/*
 * Converts the data root of the app-rating mutation response between JSON and its Kotlin type. Its
 * only field, set_RatingApp, is parsed and written through RateMessageAdapter.
 */
package app.graphql.adapter

import app.graphql.SendAppRatingMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object SetRatingAppAdapter : Adapter<SendAppRatingMutation.Data> {
   /**
    * The JSON key keeps its underscore, while the Kotlin property is named setRatingApp.
    */
   private val RESPONSE_NAMES = listOf("set_RatingApp")

   override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SendAppRatingMutation.Data {

      var setRatingApp: SendAppRatingMutation.Set_RatingApp? = null
      while (true) {
         when (reader.selectName(RESPONSE_NAMES)) {
            // A null or missing result leaves setRatingApp null rather than throwing.
            0 -> setRatingApp = RateMessageAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
            else -> break
         }
      }
      return SendAppRatingMutation.Data(
         setRatingApp = setRatingApp,
      )
   }

   override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SendAppRatingMutation.Data) {
      // The key written must match RESPONSE_NAMES so that fromJson can read the output back.
      writer.name("set_RatingApp")
      RateMessageAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.setRatingApp)
   }
}
