package app.collection

import A3.f_2
import A3.g_2
import app.collection.Data.Item
import app.collection.Data.Promotions
import w3.b_2
import w3.d_2
import w3.k_2

/**
 * Of eight fields only id and isLiked are required; the other six stay null when their keys are
 * missing.
 */
public object VenueItemAdapter : b_2<Item> {
        public override fun b(reader: f_2, customScalarAdapters: k_2): Item {
          var id: Any? = null
          var title: String? = null
          var posterUrl: String? = null
          var price: Double? = null
          var startDateTime: Any? = null
          var venueTitle: String? = null
          var isLiked: Boolean? = null
          var promotions: Promotions? = null
          while (true) {
            // Each branch number is the key's position in RESPONSE_KEYS (0 is "id", 7 is
            // "promotions"); reordering the list without the branches sends values to the wrong
            // fields.
            when (reader.u1(RESPONSE_KEYS)) {
              0 -> id = d_2.g.b(reader, customScalarAdapters)
              1 -> title = d_2.i.b(reader, customScalarAdapters)
              2 -> posterUrl = d_2.i.b(reader, customScalarAdapters)
              3 -> price = d_2.j.b(reader, customScalarAdapters)
              4 -> startDateTime = d_2.m.b(reader, customScalarAdapters)
              5 -> venueTitle = d_2.i.b(reader, customScalarAdapters)
              6 -> isLiked = d_2.f.b(reader, customScalarAdapters)
              // Must stay the same chain as the write side for promotions.
              7 -> promotions = d_2.b(d_2.c(VenuePromotionAdapter, true)).b(reader, customScalarAdapters)
              else -> break
            }
          }
          // A missing id or isLiked throws NullPointerException here.
          return Item(
            id = id!!,
            title = title,
            posterUrl = posterUrl,
            price = price,
            startDateTime = startDateTime,
            venueTitle = venueTitle,
            isLiked = isLiked!!,
            promotions = promotions
          )
        }

        /**
         * All eight keys are always written in RESPONSE_KEYS order, null values included.
         */
        public override fun a(writer: g_2, customScalarAdapters: k_2, value: Item) {
          writer.y0("id")
          d_2.g.a(writer, customScalarAdapters, value.id)
          writer.y0("title")
          d_2.i.a(writer, customScalarAdapters, value.title)
          writer.y0("posterUrl")
          d_2.i.a(writer, customScalarAdapters, value.posterUrl)
          writer.y0("price")
          d_2.j.a(writer, customScalarAdapters, value.price)
          writer.y0("startDateTime")
          d_2.m.a(writer, customScalarAdapters, value.startDateTime)
          writer.y0("venueTitle")
          d_2.i.a(writer, customScalarAdapters, value.venueTitle)
          writer.y0("isLiked")
          d_2.f.a(writer, customScalarAdapters, value.isLiked)
          writer.y0("promotions")
          d_2.b(d_2.c(VenuePromotionAdapter, true)).a(writer, customScalarAdapters, value.promotions)
        }

        private val RESPONSE_KEYS: List<String> = listOf("id", "title", "posterUrl", "price", "startDateTime",
            "venueTitle", "isLiked", "promotions")
    }
