package data.graphql.adapters

import app.announcement.model.CreateReviewGraphQLRequest

public object AnnouncementAdapter : w3.b_2<CreateReviewGraphQLRequest> {
  /**
   * Reading always throws, because this request is only written as input.
   */
  public override fun b(reader: A3.f_2, customScalarAdapters: w3.k_2): CreateReviewGraphQLRequest = throw IllegalStateException("Input type used in output position")

  // Writes the required fields and the comment only when it is present.
  public override fun a(
    writer: A3.g_2,
    customScalarAdapters: w3.k_2,
    `value`: CreateReviewGraphQLRequest,
  ) {
    writer.y0("announcementId")
    (w3.d_2.b).a(writer, customScalarAdapters, value.announcementId)
    // The comment is left out when absent rather than sent as null.
    if (value.comment is w3.y_2.c_2) {
      writer.y0("comment")
      w3.d_2.e(w3.d_2.i).a(writer, customScalarAdapters, value.comment)
    }
    writer.y0("estimates")
    // Estimates are always written as a nested value through EntityDetailsAdapter.
    w3.d_2.d(EntityDetailsAdapter).a(writer, customScalarAdapters, value.estimates)
    writer.y0("userName")
    (w3.d_2.a).a(writer, customScalarAdapters, value.userName)
  }
}
