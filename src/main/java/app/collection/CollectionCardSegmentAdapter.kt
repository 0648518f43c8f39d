package app.collection

import A3.f_2
import A3.g_2
import w3.b_2
import w3.d_2
import w3.k_2

object CollectionCardSegmentAdapter : b_2<CollectionCardItemSegment> {
    private val fieldNames = listOf("items","pageInfo")

    override fun b(reader: f_2, customScalarAdapters: k_2): CollectionCardItemSegment {
        var items: List<CollectionCardItemSegment.Item?>? = null
        var pageInfo: CollectionCardItemSegment.PageInfo? = null
        loop@ while (true) {
            when(reader.u1(fieldNames)) {
                // Same adapter chain as in a(), so items read and written share one shape.
                0 -> items = d_2.b(d_2.a(d_2.b(d_2.d(ItemAdapter)))).b(reader, customScalarAdapters)
                // The same adapter and true argument appear in a(); keep both in step.
                1 -> pageInfo = d_2.c(TypenamedCollectionAdapter, true).b(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // items may be absent, but a missing pageInfo makes !! throw NullPointerException.
        return CollectionCardItemSegment(items, pageInfo!!)
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: CollectionCardItemSegment) {
        writer.y0("items")
        d_2.b(d_2.a(d_2.b(d_2.d(ItemAdapter)))).a(writer, customScalarAdapters, value.items)
        writer.y0("pageInfo")
        d_2.c(TypenamedCollectionAdapter, true).a(writer, customScalarAdapters, value.pageInfo)
    }
}
