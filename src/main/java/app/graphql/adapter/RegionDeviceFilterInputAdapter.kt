package app.graphql.adapter

import app.graphql.RecommendationsQuery
import A3.f_2
import A3.g_2
import data.graphql.adapters.NameScalarAdapter
import w3.b_2
import w3.d_2
import w3.k_2
import w3.y_2

/**
 * This is a write-only serializer for the variables of RecommendationsQuery, and b always throws.
 */
object RegionDeviceFilterInputAdapter : b_2<RecommendationsQuery> {
  override fun b(reader: f_2, customScalarAdapters: k_2):
      RecommendationsQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun a(
    writer: g_2,
    customScalarAdapters: k_2,
    value: RecommendationsQuery
  ) {
    // Each of the three variables is sent only when it is y_2.c_2; other values leave out the key
    // entirely, so all three may be omitted.
    if (value.regionId is y_2.c_2) {
      writer.y0("regionId")
      d_2.e(d_2.k).a(writer, customScalarAdapters, value.regionId)
    }
    if (value.deviceId is y_2.c_2) {
      writer.y0("deviceId")
      d_2.e(d_2.i).a(writer, customScalarAdapters, value.deviceId)
    }
    if (value.platform is y_2.c_2) {
      writer.y0("platform")
      d_2.e(d_2.b(NameScalarAdapter)).a(writer, customScalarAdapters,
          value.platform)
    }
  }
}
