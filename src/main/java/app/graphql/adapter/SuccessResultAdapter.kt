package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.LikeAnnouncementsMutation
import w3.b_2
import w3.d_2
import w3.k_2

/**
 * Holds only the mutation's is_success flag.
 */
object SuccessResultAdapter : b_2<LikeAnnouncementsMutation.LikeAnnouncements> {

    private val RESPONSE_NAMES = listOf("is_success")

    override fun b(
        reader: f_2,
        customScalarAdapters: k_2
    ): LikeAnnouncementsMutation.LikeAnnouncements {
        var isSuccess: Boolean? = null
        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> isSuccess = d_2.f.b(reader, customScalarAdapters)
                else -> break
            }
        }
        // A response without is_success throws NullPointerException rather than being treated as
        // false.
        return LikeAnnouncementsMutation.LikeAnnouncements(isSuccess = isSuccess!!)
    }

    override fun a(
        writer: g_2, customScalarAdapters: k_2, value: LikeAnnouncementsMutation.LikeAnnouncements
    ) {
        writer.y0("is_success")
        d_2.f.a(writer, customScalarAdapters, value.isSuccess)
    }
}
