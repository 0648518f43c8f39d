/*
 * Writes the request variable of a CreateReviewRequestMutation as a nested JSON object, and throws
 * if anything tries to read the variables back.
 */
package app.graphql.adapter

import app.graphql.CreateReviewRequestMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import data.graphql.adapters.AnnouncementAdapter

/** Writes the variables of CreateReviewRequest; absent optional variables are left out. */
object CreateReviewRequestVariablesAdapter : Adapter<CreateReviewRequestMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateReviewRequestMutation =
    throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CreateReviewRequestMutation) {
    writer.name("request")
    // obj() wraps AnnouncementAdapter so that beginObject and endObject surround whatever fields
    // it writes, which yields "request":{...} rather than loose fields.
    AnnouncementAdapter.obj().toJson(writer, customScalarAdapters, value.request)
  }
}
