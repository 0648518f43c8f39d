/*
 * Converts one AppTnp entry between JSON and Kotlin. It has three required fields: a string id, a
 * type parsed by SlugScalarAdapter into AppTnpsType, and a delay kept as a raw value by
 * AnyAdapter. fromJson takes the keys in any order, and toJson writes them in FIELD_NAMES order.
 */
package app.graphql.adapter

import app.announcement.model.AppTnpsType
import app.graphql.AppTnpsQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import data.graphql.adapters.SlugScalarAdapter

/**
 * Reads and writes one entry of the AppTnps list. The JSON keys are snakeCase ("tnps_id"), while
 * the Kotlin property is tnpsId.
 */
object TnpsItemAdapter : Adapter<AppTnpsQuery.AppTnp> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppTnpsQuery.AppTnp {
    var tnpsId: String? = null
    var type: AppTnpsType? = null
    var delay: Any? = null
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        // Branch numbers equal positions in FIELD_NAMES. Moving a key there without moving its
        // branch would send the value into the wrong variable and adapter.
        0 -> tnpsId = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> type = SlugScalarAdapter.fromJson(reader, customScalarAdapters)
        // delay keeps whatever JSON value arrives, so its Kotlin type is decided by AnyAdapter
        // rather than fixed here.
        2 -> delay = AnyAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // All three fields are required, so any absent key makes !! throw NullPointerException.
    return AppTnpsQuery.AppTnp(
      tnpsId = tnpsId!!,
      type = type!!,
      delay = delay!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AppTnpsQuery.AppTnp) {
    // The written key must match the one in FIELD_NAMES so fromJson can read the output back.
    writer.name("tnps_id")
    StringAdapter.toJson(writer, customScalarAdapters, value.tnpsId)
    writer.name("type")
    SlugScalarAdapter.toJson(writer, customScalarAdapters, value.type)
    writer.name("delay")
    AnyAdapter.toJson(writer, customScalarAdapters, value.delay)
  }

  private val FIELD_NAMES: List<String> = listOf(
    "tnps_id",
    "type",
    "delay"
  )
}
