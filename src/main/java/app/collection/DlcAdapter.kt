/*
 * Reads and writes Dlc, handing the nested announcement object to AnnouncementAdapter2. Both id
 * and expirationDateTimeUtc go through AnyAdapter, so they keep whatever JSON value was read
 * rather than a fixed type. The adapter writes field names without an enclosing object and leaves
 * the object boundaries to its caller.
 */
package app.collection

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object DlcAdapter : Adapter<Dlc> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "id",
    "expirationDateTimeUtc",
    "manifest",
    "announcement"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Dlc {
    var id: Any? = null
    var expirationDateTimeUtc: Any? = null
    var manifest: String? = null
    var announcement: Dlc.Announcement? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = AnyAdapter.fromJson(reader, customScalarAdapters)
        1 -> expirationDateTimeUtc = AnyAdapter.fromJson(reader, customScalarAdapters)
        2 -> manifest = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // obj() opens and closes the nested object around AnnouncementAdapter2, and nullable()
        // first accepts a JSON null, which leaves announcement null.
        3 -> announcement = AnnouncementAdapter2.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // id and expirationDateTimeUtc must both appear, or !! throws. manifest and announcement
    // default to null when they are absent.
    return Dlc(
      id = id!!,
      expirationDateTimeUtc = expirationDateTimeUtc!!,
      manifest = manifest,
      announcement = announcement
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Dlc,
  ) {
    writer.name("id")
    AnyAdapter.toJson(writer, customScalarAdapters, value.id)

    writer.name("expirationDateTimeUtc")
    AnyAdapter.toJson(writer, customScalarAdapters, value.expirationDateTimeUtc)

    writer.name("manifest")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.manifest)

    writer.name("announcement")
    // Uses the same wrapping as fromJson, so a null announcement is written as a JSON null.
    AnnouncementAdapter2.obj().nullable().toJson(writer, customScalarAdapters,
        value.announcement)
  }
}
