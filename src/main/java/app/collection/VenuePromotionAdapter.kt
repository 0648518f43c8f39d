package app.collection

import A3.f_2
import A3.g_2
import app.collection.Data.Promotions
import w3.b_2
import w3.d_2
import w3.k_2

/**
 * __typename is required; the promotions value comes from PromotionsAdapter reading the same
 * reader after the key loop.
 */
public object VenuePromotionAdapter : b_2<Promotions> {
        public override fun b(reader: f_2, customScalarAdapters: k_2): Promotions {
          var __typename: String? = null
          while (true) {
            when (reader.u1(RESPONSE_KEYS)) {
              0 -> __typename = d_2.a.b(reader, customScalarAdapters) 
                else -> break
            }
          }
          reader.i()
          val promotions = PromotionsAdapter.b(reader, customScalarAdapters)
          return Promotions(
            __typename = __typename!!,
            promotions = promotions
          )
        }

        public override fun a(writer: g_2, customScalarAdapters: k_2, value: Promotions) {
          writer.y0("__typename")
          d_2.a.a(writer, customScalarAdapters, value.__typename)
          // Written with no key of its own, so its fields share the object with __typename.
          PromotionsAdapter.a(writer, customScalarAdapters, value.promotions)
        }

        private val RESPONSE_KEYS: List<String> = listOf("__typename")
    }
