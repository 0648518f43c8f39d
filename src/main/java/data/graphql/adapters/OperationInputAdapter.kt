package data.graphql.adapters

import app.announcement.model.SortingInput

public object OperationInputAdapter : w3.b_2<SortingInput> {
  /**
   * Reading always throws, because sorting input is only written.
   */
  public override fun b(reader: A3.f_2, customScalarAdapters: w3.k_2): SortingInput = throw IllegalStateException("Input type used in output position")

  // Writes only the optional fields that are present.
  public override fun a(
    writer: A3.g_2,
    customScalarAdapters: w3.k_2,
    `value`: SortingInput,
  ) {
    // Both fields are optional, so nothing at all is written when neither is present.
    if (value.key is w3.y_2.c_2) {
      writer.y0("key")
      w3.d_2.e(w3.d_2.i).a(writer, customScalarAdapters, value.key)
    }
    if (value.operation is w3.y_2.c_2) {
      writer.y0("operation")
      // The operation is encoded through CurrencyScalarAdapter's raw string.
      w3.d_2.e(w3.d_2.b(CurrencyScalarAdapter)).a(writer, customScalarAdapters, value.operation)
    }
  }
}
