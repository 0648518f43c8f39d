package app.collection

import A3.f_2
import A3.g_2
import app.collection.Data.PageInfo
import w3.b_2
import w3.d_2
import w3.k_2

/**
 * __typename is required; the other page fields come from PageInfoAdapter3 reading the same
 * reader.
 */
public object PageInfoAdapter : b_2<PageInfo> {
        public override fun b(reader: f_2, customScalarAdapters: k_2): PageInfo {
          var __typename: String? = null
          while (true) {
            when (reader.u1(RESPONSE_KEYS)) {
              0 -> __typename = d_2.a.b(reader, customScalarAdapters) 
                else -> break
            }
          }
          // Must stay between the key loop and PageInfoAdapter3.
          reader.i()
          val collectionPageInfo = PageInfoAdapter3.b(reader, customScalarAdapters)
          return PageInfo(
            __typename = __typename!!,
            collectionPageInfo = collectionPageInfo
          )
        }

        public override fun a(writer: g_2, customScalarAdapters: k_2, value: PageInfo) {
          writer.y0("__typename")
          d_2.a.a(writer, customScalarAdapters, value.__typename)
          // No key precedes this, so those fields are written into the same object as __typename.
          PageInfoAdapter3.a(writer, customScalarAdapters, value.collectionPageInfo)
        }

        private val RESPONSE_KEYS: List<String> = listOf("__typename")
    }
