package app.collection

import A3.f_2
import A3.g_2
import app.collection.CashbackInfo.PrimaryPromotion
import w3.b_2
import w3.d_2
import w3.k_2

/**
 * Only title is required; url stays null when its key is absent.
 */
public object PrimaryPromotionAdapter2 : b_2<PrimaryPromotion> {
        public override fun b(reader: f_2, customScalarAdapters: k_2): PrimaryPromotion {
          var title: String? = null
          var url: String? = null
          while (true) {
            when (reader.u1(RESPONSE_KEYS)) {
              0 -> title = d_2.a.b(reader, customScalarAdapters)
              1 -> url = d_2.i.b(reader, customScalarAdapters)
              else -> break
            }
          }
          // title!! throws NullPointerException when the response had no title key.
          return PrimaryPromotion(
            title = title!!,
            url = url
          )
        }

        /**
         * Both keys are always written, url included even when null, in RESPONSE_KEYS order.
         */
        public override fun a(writer: g_2, customScalarAdapters: k_2, value: PrimaryPromotion) {
          writer.y0("title")
          d_2.a.a(writer, customScalarAdapters, value.title)
          writer.y0("url")
          d_2.i.a(writer, customScalarAdapters, value.url)
        }

        private val RESPONSE_KEYS: List<String> = listOf("title", "url")
    }
