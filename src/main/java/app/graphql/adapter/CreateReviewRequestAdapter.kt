package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.CreateReviewRequestMutation
import w3.b_2
import w3.d_2
import w3.k_2

/**
 * Top-level data of the mutation, holding a single Boolean result under createReviewRequest.
 */
object CreateReviewRequestAdapter : b_2<CreateReviewRequestMutation.Data> {
    private val RESPONSE_NAMES = listOf("createReviewRequest")

    override fun b(reader: f_2, customScalarAdapters: k_2): CreateReviewRequestMutation.Data {
        var createReviewRequest: Boolean? = null
        loop@ while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> createReviewRequest = d_2.f.b(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // The result is required, so its absence throws NullPointerException instead of yielding
        // null.
        return CreateReviewRequestMutation.Data(
            createReviewRequest = createReviewRequest!!
        )
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: CreateReviewRequestMutation.Data) {
        writer.y0("createReviewRequest")
        d_2.f.a(writer, customScalarAdapters, value.createReviewRequest)
    }
}
