/*
 * Serializes the two required variables of a MarkReviewShownMutation, reviewContentId and then
 * reviewContentType, into an already open JSON object. Each goes through its own adapter, and
 * reading back always throws.
 */
package app.graphql.adapter

import app.graphql.MarkReviewShownMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import data.graphql.adapters.KeyScalarAdapter

/** Writes the variables of MarkReviewShown; absent optional variables are left out. */
object MarkReviewShownMutationVariablesAdapter : Adapter<MarkReviewShownMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MarkReviewShownMutation =
    throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MarkReviewShownMutation) {
    writer.name("reviewContentId")
    // AnyAdapter writes reviewContentId according to its runtime type, for example 5 as a number.
    AnyAdapter.toJson(writer, customScalarAdapters, value.reviewContentId)
    writer.name("reviewContentType")
    // reviewContentType is written by the custom KeyScalarAdapter, which decides its JSON form.
    KeyScalarAdapter.toJson(writer, customScalarAdapters, value.reviewContentType)
  }
}
