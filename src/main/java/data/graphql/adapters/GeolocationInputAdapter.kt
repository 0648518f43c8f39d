/*
 * Writes a GeolocationInput as a GraphQL input object for Apollo: toJson emits latitude and then
 * longitude, each through Apollo's double adapter. Reading is refused, as for any input type.
 */
package data.graphql.adapters

import app.announcement.model.GeolocationInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/** Writes the input GeolocationInput { latitude longitude }. */
public object GeolocationInputAdapter : Adapter<GeolocationInput> {
  /**
   * Input types never come back in a response, so parsing one throws IllegalStateException.
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GeolocationInput = throw IllegalStateException("Input type used in output position")

  public override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: GeolocationInput) {
    // Each name is followed by its value's write before the next name is set.
    writer.name("latitude")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.latitude)
    writer.name("longitude")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.longitude)
  }
}
