package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.NorteDorQuery
import w3.b_2
import w3.d_2
import w3.k_2

object ModelAdapter : b_2<NorteDorQuery.NorteDorAnnouncementRecommendation> {
    override fun b(
        reader: f_2,
        customScalarAdapters: k_2
    ): NorteDorQuery.NorteDorAnnouncementRecommendation {
        var modelName: String? = null
        var items: List<NorteDorQuery.Item?>? = null
        loop@ while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> modelName = d_2.i.b(reader,
                    customScalarAdapters)
                // Each list element is read by EventAdapter5. a wraps it the same way, so written
                // items read back in the same shape.
                1 -> items = d_2.b(d_2.a(d_2.d(EventAdapter5, false, 1, null)))
                    .b(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Neither field is required. A missing modelName or items is passed on as null, so this
        // read never fails on absent fields.
        return NorteDorQuery.NorteDorAnnouncementRecommendation(
            modelName,
            items
        )
    }

    override fun a(
        writer: g_2,
        customScalarAdapters: k_2,
        value: NorteDorQuery.NorteDorAnnouncementRecommendation
    ) {
        writer.y0("modelName")
        d_2.i.a(writer, customScalarAdapters, value.modelName)
        writer.y0("items")
        d_2.b(d_2.a(d_2.d(EventAdapter5, false, 1, null)))
            .a(writer, customScalarAdapters, value.items)
    }

    /**
     * The order here fixes the branch numbers in b.
     */
    private val RESPONSE_NAMES = listOf("modelName", "items")
}
