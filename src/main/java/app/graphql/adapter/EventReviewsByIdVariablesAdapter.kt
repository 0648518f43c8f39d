/*
 * Writes the variables of an EventReviewsByIdQuery for paged reviews. announcementId is required
 * and always written first, while skip and take appear only when set, each independently of the
 * other. fromJson always throws, since these variables are only serialized.
 */
package app.graphql.adapter

import app.graphql.EventReviewsByIdQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present

/** Writes the variables of EventReviewsById; absent optional variables are left out. */
object EventReviewsByIdVariablesAdapter : Adapter<EventReviewsByIdQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventReviewsByIdQuery =
    throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EventReviewsByIdQuery) {
    writer.name("announcementId")
    AnyAdapter.toJson(writer, customScalarAdapters, value.announcementId)
    // Each optional is checked on its own, so skip = Present(10) with take Absent gives "skip":10
    // and no take key, while Present(null) gives "skip":null.
    if (value.skip is Optional.Present) {
      writer.name("skip")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.skip)
    }
    if (value.take is Optional.Present) {
      writer.name("take")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.take)
    }
  }
}
