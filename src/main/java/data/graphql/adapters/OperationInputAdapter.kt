/*
 * Writes SortingInput as GraphQL input fields, each emitted only when it is Optional.Present, so
 * an input with both fields absent writes nothing into the caller's object.
 */
package data.graphql.adapters

import app.announcement.model.SortingInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present

public object OperationInputAdapter : Adapter<SortingInput> {
  /**
   * Always throws, as SortingInput is input-only.
   */
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SortingInput = throw IllegalStateException("Input type used in output position")

  // Writes only the optional fields that are present.
  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SortingInput,
  ) {
    if (value.key is Optional.Present) {
      writer.name("key")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.key)
    }
    if (value.operation is Optional.Present) {
      writer.name("operation")
      // present() unwraps the Optional, nullable() writes JSON null for a null operation, and
      // otherwise CurrencyScalarAdapter writes the operation's raw string.
      CurrencyScalarAdapter.nullable().present().toJson(writer, customScalarAdapters, value.operation)
    }
  }
}
