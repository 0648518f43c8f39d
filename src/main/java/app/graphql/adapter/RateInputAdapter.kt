package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.SendAppRatingMutation
import w3.b_2
import w3.d_2
import w3.k_2
import w3.y_2

object RateInputAdapter : b_2<SendAppRatingMutation> {
    override fun b(
        reader: f_2,
        customScalarAdapters: k_2
    ): SendAppRatingMutation {
        // This type is only written, so reading it always throws.
        throw IllegalStateException("Input type used in output position")
    }

    override fun a(
        writer: g_2,
        customScalarAdapters: k_2,
        value: SendAppRatingMutation
    ) {
        writer.y0("rate")
        d_2.g.a(writer, customScalarAdapters, value.rate)
        // rate is always written. message is written only when it is a y_2.c_2; otherwise its key
        // is left out entirely.
        if (value.message is y_2.c_2) {
            writer.y0("message")
            d_2.e(d_2.i)
                .a(writer, customScalarAdapters, value.message)
        }
    }
}
