package data.graphql.adapters

import app.announcement.model.TicketRefundPoint

public object CountryScalarAdapter : w3.b_2<TicketRefundPoint> {
  // Reads the value from its raw string.
  public override fun b(reader: A3.f_2, customScalarAdapters: w3.k_2): TicketRefundPoint {
    // A null raw string throws NullPointerException before fromRawValue is called.
    val rawValue: String = reader.p()!!
    return TicketRefundPoint.fromRawValue(rawValue)
  }

  // Writes the raw string value.
  public override fun a(
    writer: A3.g_2,
    customScalarAdapters: w3.k_2,
    `value`: TicketRefundPoint,
  ) {
    // Writes the rawValue property.
    writer.Q0(value.rawValue)
  }
}
