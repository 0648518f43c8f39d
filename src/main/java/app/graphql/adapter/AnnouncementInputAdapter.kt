package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.EventDetailByIdQuery
import w3.b_2
import w3.d_2
import w3.k_2
import w3.y_2

object AnnouncementInputAdapter : b_2<EventDetailByIdQuery> {
    override fun b(
        reader: f_2,
        customScalarAdapters: k_2
    ): EventDetailByIdQuery {
        // This is a write-only input, so reading always throws.
        throw IllegalStateException("Input type used in output position")
    }

    override fun a(
        writer: g_2,
        customScalarAdapters: k_2,
        value: EventDetailByIdQuery
    ) {
        // announcementId and announcementAlias are each written only when they are a y_2.c_2;
        // otherwise their keys are omitted. regionId is always written.
        if (value.announcementId is y_2.c_2) {
            writer.y0("announcementId")
            d_2.e(d_2.m).a(
                writer,
                customScalarAdapters,
                value.announcementId
            )
        }
        if (value.announcementAlias is y_2.c_2) {
            writer.y0("announcementAlias")
            d_2.e(d_2.i).a(
                writer,
                customScalarAdapters,
                value.announcementAlias
            )
        }
        writer.y0("regionId")
        d_2.b.a(writer, customScalarAdapters, value.regionId)
    }
}
