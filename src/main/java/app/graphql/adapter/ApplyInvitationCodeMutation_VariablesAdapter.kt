/*
 * Writes the single ApplyInvitationCode variable as a JSON string. fromJson throws because this
 * adapter serves only as input.
 */
package app.graphql.adapter

import app.graphql.ApplyInvitationCodeMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/** Writes the variables of ApplyInvitationCode; absent optional variables are left out. */
object ApplyInvitationCodeMutation_VariablesAdapter : Adapter<ApplyInvitationCodeMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ApplyInvitationCodeMutation =
    throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ApplyInvitationCodeMutation) {
    // No object is opened or closed here, so the caller must wrap this in the variables object.
    // The code is written exactly as given, with no trimming.
    writer.name("invitationCode")
    StringAdapter.toJson(writer, customScalarAdapters, value.invitationCode)
  }
}
