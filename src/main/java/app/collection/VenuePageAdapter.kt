package app.collection

import A3.f_2
import A3.g_2
import app.collection.Data.Item
import app.collection.Data.PageInfo
import w3.b_2
import w3.d_2
import w3.k_2

/**
 * Top-level Data: items may be null, pageInfo is required.
 */
public object VenuePageAdapter : b_2<Data> {
        public override fun b(reader: f_2, customScalarAdapters: k_2): Data {
          var items: List<Item?>? = null
          var pageInfo: PageInfo? = null
          while (true) {
            when (reader.u1(RESPONSE_KEYS)) {
              // Read and write use the same wrapper chain; change both together or round-tripped
              // items stop matching.
              0 -> items = d_2.b(d_2.a(d_2.b(d_2.c(VenueItemAdapter, false)))).b(reader, customScalarAdapters)
              1 -> pageInfo = d_2.c(PageInfoAdapter, true).b(reader, customScalarAdapters)
              else -> break
            }
          }
          // An absent pageInfo throws NullPointerException here.
          return Data(
            items = items,
            pageInfo = pageInfo!!
          )
        }

        public override fun a(writer: g_2, customScalarAdapters: k_2, value: Data) {
          writer.y0("items")
          d_2.b(d_2.a(d_2.b(d_2.c(VenueItemAdapter, false)))).a(writer, customScalarAdapters, value.items)
          writer.y0("pageInfo")
          d_2.c(PageInfoAdapter, true).a(writer, customScalarAdapters, value.pageInfo)
        }

        private val RESPONSE_KEYS: List<String> = listOf("items", "pageInfo")
    }
