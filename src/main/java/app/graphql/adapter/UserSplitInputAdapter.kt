/*
 * Writes the variables of the AB-tests query as JSON: a required user id and an optional split
 * value. Parsing them back is refused.
 */
package app.graphql.adapter

import app.graphql.AbTestsQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present

object UserSplitInputAdapter : Adapter<AbTestsQuery> {
   override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AbTestsQuery {
      // These variables are only sent, never read, so this path always throws.
      throw IllegalStateException("Input type used in output position")
   }

   override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AbTestsQuery) {
      writer.name("userId")
      StringAdapter.toJson(writer, customScalarAdapters, value.userId)
      // An Absent splitValue writes no key, while Present(null) writes "splitValue": null.
      if (value.splitValue is Optional.Present) {
         writer.name("splitValue")
         NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.splitValue)
      }
   }
}
