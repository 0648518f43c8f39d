package data.graphql.adapters

import app.announcement.model.CreateReviewEstimates

public object EntityDetailsAdapter : w3.b_2<CreateReviewEstimates> {
  /**
   * Reading always throws, because this type is only written as input.
   */
  public override fun b(reader: A3.f_2, customScalarAdapters: w3.k_2): CreateReviewEstimates = throw IllegalStateException("Input type used in output position")

  // Writes the required field and only those optional fields that are present.
  public override fun a(
    writer: A3.g_2,
    customScalarAdapters: w3.k_2,
    `value`: CreateReviewEstimates,
  ) {
    // Absent optional counts are skipped entirely, not written as null. General is always written.
    // The key order is actor, general, story, venue.
    if (value.actorCount is w3.y_2.c_2) {
      writer.y0("actor")
      w3.d_2.e(w3.d_2.k).a(writer, customScalarAdapters, value.actorCount)
    }
    writer.y0("general")
    (w3.d_2.b).a(writer, customScalarAdapters, value.generalCount)
    if (value.storyCount is w3.y_2.c_2) {
      writer.y0("story")
      w3.d_2.e(w3.d_2.k).a(writer, customScalarAdapters, value.storyCount)
    }
    if (value.venueCount is w3.y_2.c_2) {
      writer.y0("venue")
      w3.d_2.e(w3.d_2.k).a(writer, customScalarAdapters, value.venueCount)
    }
  }
}
