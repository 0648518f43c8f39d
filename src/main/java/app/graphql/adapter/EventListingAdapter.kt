package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.SearchAnnouncementCardWithPresaleQuery
import w3.b_2
import w3.d_2
import w3.k_2

object EventListingAdapter : b_2<SearchAnnouncementCardWithPresaleQuery.Item> {

    /**
     * Each name's position is its when index: id is 0 and promotions is 8. Inserting a name shifts
     * every later branch.
     */
    private val RESPONSE_NAMES = listOf(
        "id", "title", "category", "imageUri", "minPrice", "venueTitle",
        "eventClosestDateTime", "isLiked", "promotions"
    )

    override fun b(
        reader: f_2,
        customScalarAdapters: k_2
    ): SearchAnnouncementCardWithPresaleQuery.Item {
        var id: Any? = null
        var title: String? = null
        var category: String? = null
        var imageUri: String? = null
        var minPrice: Int? = null
        var venueTitle: String? = null
        var eventClosestDateTime: Any? = null
        var isLiked: Boolean? = null
        var promotions: SearchAnnouncementCardWithPresaleQuery.Promotions? = null
        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> id = d_2.g.b(reader, customScalarAdapters)
                1 -> title = d_2.a.b(reader, customScalarAdapters)
                2 -> category = d_2.a.b(reader, customScalarAdapters)
                3 -> imageUri = d_2.a.b(reader, customScalarAdapters)
                4 -> minPrice = d_2.b.b(reader, customScalarAdapters)
                5 -> venueTitle = d_2.a.b(reader, customScalarAdapters)
                6 -> eventClosestDateTime = d_2.g.b(reader, customScalarAdapters)
                7 -> isLiked = d_2.f.b(reader, customScalarAdapters)
                8 -> promotions =
                    d_2.b(d_2.c(TypedRecordAdapter, true)).b(reader, customScalarAdapters)
                else -> break
            }
        }
        // promotions is the only field that may stay null. Any other missing field throws
        // NullPointerException here, so one incomplete item makes this call fail.
        return SearchAnnouncementCardWithPresaleQuery.Item(
            id = id!!, title = title!!, category = category!!, imageUri = imageUri!!, minPrice = minPrice!!,
            venueTitle = venueTitle!!, eventClosestDateTime = eventClosestDateTime!!,
            isLiked = isLiked!!, promotions = promotions
        )
    }

    /**
     * Keys are written in RESPONSE_NAMES order, with promotions last even when it is null.
     */
    override fun a(
        writer: g_2, customScalarAdapters: k_2,
        value: SearchAnnouncementCardWithPresaleQuery.Item
    ) {
        writer.y0("id")
        d_2.g.a(writer, customScalarAdapters, value.id)
        writer.y0("title")
        d_2.a.a(writer, customScalarAdapters, value.title)
        writer.y0("category")
        d_2.a.a(writer, customScalarAdapters, value.category)
        writer.y0("imageUri")
        d_2.a.a(writer, customScalarAdapters, value.imageUri)
        writer.y0("minPrice")
        d_2.b.a(writer, customScalarAdapters, value.minPrice)
        writer.y0("venueTitle")
        d_2.a.a(writer, customScalarAdapters, value.venueTitle)
        writer.y0("eventClosestDateTime")
        d_2.g.a(writer, customScalarAdapters, value.eventClosestDateTime)
        writer.y0("isLiked")
        d_2.f.a(writer, customScalarAdapters, value.isLiked)
        writer.y0("promotions")
        d_2.b(d_2.c(TypedRecordAdapter, true)).a(writer, customScalarAdapters, value.promotions)
    }
}
