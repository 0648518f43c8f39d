package app.collection

import A3.f_2
import A3.g_2
import app.collection.CashbackInfo.PrimaryCashbackAccrual
import w3.b_2
import w3.d_2
import w3.k_2

/**
 * Reads and writes PrimaryCashbackAccrual; url is the only field allowed to be absent.
 */
public object PrimaryCashbackAccrualAdapter : b_2<PrimaryCashbackAccrual> {
        public override fun b(reader: f_2, customScalarAdapters: k_2): PrimaryCashbackAccrual {
          var description: String? = null
          var title: String? = null
          var url: String? = null
          var value: Int? = null
          while (true) {
            // Branch numbers are positions in RESPONSE_KEYS, e.g. 3 is "value"; any other index
            // ends the loop.
            when (reader.u1(RESPONSE_KEYS)) {
              0 -> description = d_2.a.b(reader, customScalarAdapters)
              1 -> title = d_2.a.b(reader, customScalarAdapters)
              2 -> url = d_2.i.b(reader, customScalarAdapters)
              3 -> value = d_2.b.b(reader, customScalarAdapters)
              else -> break
            }
          }
          // A missing description, title or value throws NullPointerException here instead of
          // building a partial object.
          return PrimaryCashbackAccrual(
            description = description!!,
            title = title!!,
            url = url,
            value = value!!
          )
        }

        public override fun a(writer: g_2, customScalarAdapters: k_2, value: PrimaryCashbackAccrual) {
          writer.y0("description")
          d_2.a.a(writer, customScalarAdapters, value.description)
          writer.y0("title")
          d_2.a.a(writer, customScalarAdapters, value.title)
          writer.y0("url")
          d_2.i.a(writer, customScalarAdapters, value.url)
          writer.y0("value")
          d_2.b.a(writer, customScalarAdapters, value.`value`)
        }

        private val RESPONSE_KEYS: List<String> = listOf("description", "title", "url", "value")
    }
