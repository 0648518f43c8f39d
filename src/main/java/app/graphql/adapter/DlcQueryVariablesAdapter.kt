/*
 * Writes the required dlcId variable of a DlcQuery into an open JSON object and refuses to parse
 * variables.
 */
package app.graphql.adapter

import app.graphql.DlcQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/** Writes the variables of Dlc; absent optional variables are left out. */
object DlcQueryVariablesAdapter : Adapter<DlcQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DlcQuery =
    throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DlcQuery) {
    writer.name("dlcId")
    // dlcId goes through AnyAdapter, so its JSON type follows whatever Kotlin type the query
    // holds.
    AnyAdapter.toJson(writer, customScalarAdapters, value.dlcId)
  }
}
