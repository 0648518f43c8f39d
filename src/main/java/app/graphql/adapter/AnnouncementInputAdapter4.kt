package app.graphql.adapter

import app.graphql.EventReviewsByIdQuery
import w3.b_2
import w3.d_2
import w3.k_2
import w3.y_2
import A3.f_2
import A3.g_2

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object AnnouncementInputAdapter4 : b_2<EventReviewsByIdQuery> {
  override fun b(reader: f_2, customScalarAdapters: k_2):
      EventReviewsByIdQuery {
    // This adapter is write-only: reading always throws IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  override fun a(
    writer: g_2,
    customScalarAdapters: k_2,
    value: EventReviewsByIdQuery,
  ) {
    writer.y0("announcementId")
    d_2.g.a(writer, customScalarAdapters, value.announcementId)

    // skip and take are written only when they are y_2.c_2. Otherwise their keys are left out,
    // while announcementId is always written.
    if (value.skip is y_2.c_2) {
      writer.y0("skip")
      d_2.e(d_2.k).a(writer, customScalarAdapters,
          value.skip)
    }

    if (value.take is y_2.c_2) {
      writer.y0("take")
      d_2.e(d_2.k).a(writer, customScalarAdapters,
          value.take)
    }
  }
}
