/*
 * Writes the single AddDlc variable and never reads. fromJson throws because this adapter serves
 * only as input.
 */
package app.graphql.adapter

import app.graphql.AddDlcMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/** Writes the variables of AddDlc; absent optional variables are left out. */
object AddDlcMutationAdapter : Adapter<AddDlcMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AddDlcMutation =
    throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AddDlcMutation) {
    // Only the name and value are written, so the caller must already have opened the variables
    // object.
    writer.name("dlcId")
    AnyAdapter.toJson(writer, customScalarAdapters, value.dlcId)
  }
}
