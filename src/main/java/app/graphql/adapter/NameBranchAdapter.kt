/*
 * Converts one A/B test entry of the AB-tests query between JSON and AbTestsQuery.Test. Each entry
 * holds a test name and its branch name, and both are required.
 */
package app.graphql.adapter

import app.graphql.AbTestsQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NameBranchAdapter : Adapter<AbTestsQuery.Test> {
   /**
    * Position in this list is the number selectName returns, so "branchName" maps to branch 1
    * below.
    */
   private val RESPONSE_NAMES = listOf("name", "branchName")

   override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AbTestsQuery.Test {

      var name: String? = null
      var branchName: String? = null
      while (true) {
         when (reader.selectName(RESPONSE_NAMES)) {
            0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
            1 -> branchName = StringAdapter.fromJson(reader, customScalarAdapters)
            else -> break
         }
      }
      // If either name is missing from the object, its local stays null and the !! throws
      // NullPointerException.
      return AbTestsQuery.Test(
         name = name!!,
         branchName = branchName!!,
      )
   }

   /**
    * Only the two members are written; the caller opens and closes the surrounding object.
    */
   override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AbTestsQuery.Test) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("branchName")
      StringAdapter.toJson(writer, customScalarAdapters, value.branchName)
   }
}
