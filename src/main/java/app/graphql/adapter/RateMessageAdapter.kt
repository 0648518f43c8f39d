/*
 * Converts the result of the app-rating mutation, a rate value and a message, between JSON and
 * SendAppRatingMutation.Set_RatingApp. Unlike the required-field adapters, both fields here may be
 * null.
 */
package app.graphql.adapter

import app.graphql.SendAppRatingMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object RateMessageAdapter : Adapter<SendAppRatingMutation.Set_RatingApp> {
   private val RESPONSE_NAMES = listOf("rate", "message")

   override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SendAppRatingMutation.Set_RatingApp {

      var rate: Any? = null
      var message: String? = null
      while (true) {
         when (reader.selectName(RESPONSE_NAMES)) {
            // rate is read with the generic nullable adapter, so its Kotlin type depends on the
            // JSON value that arrives.
            0 -> rate = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
            1 -> message = NullableStringAdapter.fromJson(reader, customScalarAdapters)
            else -> break
         }
      }
      // There is no !! here: a field that is missing or null is simply passed on as null.
      return SendAppRatingMutation.Set_RatingApp(
         rate = rate,
         message = message,
      )
   }

   /**
    * Both keys are always written, with null emitted for a missing value.
    */
   override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SendAppRatingMutation.Set_RatingApp) {
      writer.name("rate")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.rate)
      writer.name("message")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.message)
   }
}
