package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.ReviewContentQuery
import w3.b_2
import w3.d_2
import w3.k_2

object RatingAdapter : b_2<ReviewContentQuery.RatingData> {
    /**
     * These keys start with a capital letter, unlike the other adapters. The writer below uses the
     * same spelling.
     */
    private val fieldNames: List<String> = listOf("RatingContent", "RatingAppStore")

    override fun b(reader: f_2, customScalarAdapters: k_2): ReviewContentQuery.RatingData {
        var ratingContent: ReviewContentQuery.RatingContent? = null
        var ratingAppStore: ReviewContentQuery.RatingAppStore? = null
        while(true) {
            when (reader.u1(fieldNames)) {
                0 -> ratingContent = d_2.b(d_2.d(TnpsSurveyAdapter, false, 1, null)).b(reader, customScalarAdapters)
                1 -> ratingAppStore = d_2.b(d_2.d(NeedShowAdapter, false, 1, null)).b(reader, customScalarAdapters)
                else -> break
            }
        }
        // Both fields are optional, so an empty object yields RatingData with two nulls rather
        // than an error.
        return ReviewContentQuery.RatingData(
            ratingContent = ratingContent,
            ratingAppStore = ratingAppStore)
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: ReviewContentQuery.RatingData) {
        writer.y0("RatingContent")
        d_2.b(d_2.d(TnpsSurveyAdapter, false, 1, null)).a(writer, customScalarAdapters, value.ratingContent)

        writer.y0("RatingAppStore")
        d_2.b(d_2.d(NeedShowAdapter, false, 1, null)).a(writer, customScalarAdapters, value.ratingAppStore)
    }
}
