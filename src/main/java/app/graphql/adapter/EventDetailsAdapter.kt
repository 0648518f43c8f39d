package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.announcement.model.SaleStatus
import app.graphql.VenueScheduleWithPromotionQuery
import data.graphql.adapters.DateScalarAdapter
import w3.b_2
import w3.d_2
import w3.k_2

object EventDetailsAdapter : b_2<VenueScheduleWithPromotionQuery.Item> {
    /**
     * Index n here is branch n in b(). For example, "saleStatus" at 6 is read by DateScalarAdapter
     * and "promotion" at 7 by TitleAdapter2, so keep list and branches in step.
     */
    private val responseNames: List<String> = listOf("id", "title", "startDateTime", "price", "cashback", "linkToPay", "saleStatus", "promotion")
    override fun b(reader: f_2, customScalarAdapters: k_2): VenueScheduleWithPromotionQuery.Item {
        var id: Any? = null
        var title: String? = null
        var startDateTime: String? = null
        var price: Double? = null
        var cashback: Int? = null
        var linkToPay: String? = null
        var saleStatus: SaleStatus? = null
        var promotion: VenueScheduleWithPromotionQuery.Promotion? = null
        loop@ while (true) {
            when (reader.u1(responseNames)) {
                0 -> {
                    id = d_2.g.b(reader, customScalarAdapters)
                }

                1 -> {
                    title = d_2.a.b(reader, customScalarAdapters)
                }

                2 -> {
                    startDateTime = d_2.a.b(reader, customScalarAdapters)
                }

                3 -> {
                    price = d_2.c.b(reader, customScalarAdapters)
                }

                4 -> {
                    cashback = d_2.k.b(reader, customScalarAdapters)
                }

                5 -> {
                    linkToPay = d_2.i.b(reader, customScalarAdapters)
                }

                6 -> {
                    // saleStatus is read with DateScalarAdapter, and a() writes it with the same
                    // adapter, so change both together.
                    saleStatus = DateScalarAdapter.b(reader, customScalarAdapters)
                }

                7 -> {
                    promotion =
                            d_2.b(d_2.c(TitleAdapter2, false)).b(reader, customScalarAdapters)
                }

                else -> break@loop
            }
        }
        // id, title, startDateTime, price and saleStatus are required, and !! throws if any of
        // them never arrived. cashback, linkToPay and promotion may stay null.
        return VenueScheduleWithPromotionQuery.Item(id = id!!, title = title!!, startDateTime =
        startDateTime!!, price = price!!, cashback = cashback, linkToPay = linkToPay, saleStatus =
        saleStatus!!, promotion = promotion)
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: VenueScheduleWithPromotionQuery.Item) {
            // Fields are written in responseNames order, each with the same adapter as in b(), so
            // a written Item reads back unchanged.
            writer.y0("id")
        d_2.g.a(writer, customScalarAdapters, value.id)
            writer.y0("title")
        d_2.a.a(writer, customScalarAdapters, value.title)
            writer.y0("startDateTime")
        d_2.a.a(writer, customScalarAdapters, value.startDateTime)
            writer.y0("price")
        d_2.c.a(writer, customScalarAdapters, value.price)
            writer.y0("cashback")
        d_2.k.a(writer, customScalarAdapters, value.cashback)
            writer.y0("linkToPay")
        d_2.i.a(writer, customScalarAdapters, value.linkToPay)
            writer.y0("saleStatus")
        DateScalarAdapter.a(writer, customScalarAdapters, value.saleStatus)
            writer.y0("promotion")
        d_2.b(d_2.c(TitleAdapter2, false)).a(writer, customScalarAdapters, value.promotion)
        }
    }
