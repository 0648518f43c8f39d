/*
 * Serializes a CreateReviewGraphQLRequest as GraphQL input for Apollo, writing its fields into an
 * object the caller has already opened and handing the nested estimates to EntityDetailsAdapter.
 */
package data.graphql.adapters

import app.announcement.model.CreateReviewGraphQLRequest
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present

public object AnnouncementAdapter : Adapter<CreateReviewGraphQLRequest> {
  /**
   * Always throws, so this type can be written but never read.
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateReviewGraphQLRequest = throw IllegalStateException("Input type used in output position")

  // Writes the required fields and the comment only when it is present.
  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CreateReviewGraphQLRequest,
  ) {
    writer.name("announcementId")
    (IntAdapter).toJson(writer, customScalarAdapters, value.announcementId)
    // Absent leaves the key out entirely, while Present(null) writes an explicit JSON null.
    if (value.comment is Optional.Present) {
      writer.name("comment")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.comment)
    }
    writer.name("estimates")
    // obj() wraps the nested fields in beginObject and endObject, since EntityDetailsAdapter
    // writes only names and values.
    EntityDetailsAdapter.obj().toJson(writer, customScalarAdapters, value.estimates)
    writer.name("userName")
    (StringAdapter).toJson(writer, customScalarAdapters, value.userName)
  }
}
