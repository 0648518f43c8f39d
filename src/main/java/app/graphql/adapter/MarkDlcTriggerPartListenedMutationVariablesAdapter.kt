/*
 * Writes the required customerDlcId variable of a MarkDlcTriggerPartListenedMutation into the
 * caller's open JSON object. fromJson always throws, so the adapter can only send these variables.
 */
package app.graphql.adapter

import app.graphql.MarkDlcTriggerPartListenedMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/** Writes the variables of MarkDlcTriggerPartListened; absent optional variables are left out. */
object MarkDlcTriggerPartListenedMutationVariablesAdapter : Adapter<MarkDlcTriggerPartListenedMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MarkDlcTriggerPartListenedMutation =
    throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MarkDlcTriggerPartListenedMutation) {
    writer.name("customerDlcId")
    // AnyAdapter takes its JSON form from the runtime type of customerDlcId, so a number stays a
    // JSON number and a string stays a JSON string.
    AnyAdapter.toJson(writer, customScalarAdapters, value.customerDlcId)
  }
}
