package app.collection

import A3.f_2
import A3.g_2
import w3.b_2
import w3.d_2
import w3.k_2

/**
 * Both flags are required. A response missing either one throws NullPointerException at the !! in
 * b.
 */
object EventStatusAdapter : b_2<Order.EventState> {
    private val RESPONSE_NAMES = listOf<String>("isCanceled", "isMoved")
    override fun b(reader: f_2, customScalarAdapters: k_2): Order.EventState {
        var isCanceled: Boolean? = null
        var isMoved: Boolean? = null
        while (true) {
            // 0 is "isCanceled" and 1 is "isMoved", matching RESPONSE_NAMES order.
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> isCanceled = d_2.f.b(reader, customScalarAdapters)
                1 -> isMoved = d_2.f.b(reader, customScalarAdapters)
                else -> break
            }
        }
        return Order.EventState(
        isCanceled = isCanceled!!,
        isMoved = isMoved!!
        )
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: Order.EventState) {
        writer.y0("isCanceled")
        d_2.f.a(writer, customScalarAdapters, `value`.isCanceled)
        writer.y0("isMoved")
        d_2.f.a(writer, customScalarAdapters, `value`.isMoved)
    }
}
