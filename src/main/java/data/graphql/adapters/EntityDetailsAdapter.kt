/*
 * Writes CreateReviewEstimates as GraphQL input fields. general is always written as an Int, while
 * actor, story and venue appear only when they are Optional.Present. It emits names and values
 * only, and AnnouncementAdapter supplies the enclosing braces through obj().
 */
package data.graphql.adapters

import app.announcement.model.CreateReviewEstimates
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present

public object EntityDetailsAdapter : Adapter<CreateReviewEstimates> {
  /**
   * Always throws, because the estimates are never read back from JSON.
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateReviewEstimates = throw IllegalStateException("Input type used in output position")

  // Writes the required field and only those optional fields that are present.
  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CreateReviewEstimates,
  ) {
    // The same rule holds for all three optional ratings: Absent omits the key, Present(null)
    // writes JSON null, and Present(5) writes 5.
    if (value.actor is Optional.Present) {
      writer.name("actor")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.actor)
    }
    writer.name("general")
    (IntAdapter).toJson(writer, customScalarAdapters, value.general)
    if (value.story is Optional.Present) {
      writer.name("story")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.story)
    }
    if (value.venue is Optional.Present) {
      writer.name("venue")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.venue)
    }
  }
}
