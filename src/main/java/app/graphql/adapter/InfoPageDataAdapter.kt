/*
 * Converts an AddDlcMutation.Dlc to and from JSON and hands the nested infoPage and announcement
 * objects to ImageDetailsAdapter and LiveInfoAdapter. fromJson collects the five keys into local
 * slots in whatever order they arrive and then builds the Dlc. toJson writes all five keys in
 * fieldNames order.
 */
package app.graphql.adapter

import app.graphql.AddDlcMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object InfoPageDataAdapter : Adapter<AddDlcMutation.Dlc> {
    private val fieldNames: List<String> = listOf("infoPage", "id", "expirationDateTimeUtc", "manifest", "announcement")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AddDlcMutation.Dlc {
        var infoPage: AddDlcMutation.InfoPage? = null
        var id: Any? = null
        var expirationDateTimeUtc: Any? = null
        var manifest: String? = null
        var announcement: AddDlcMutation.Announcement? = null
        while(true) {
            when (reader.selectName(fieldNames)) {
                // obj() wraps the nested adapter so that it handles the inner object's braces, and
                // nullable() lets a JSON null give a null infoPage without calling the inner
                // adapter.
                0 -> infoPage = ImageDetailsAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                1 -> id = AnyAdapter.fromJson(reader, customScalarAdapters)
                2 -> expirationDateTimeUtc = AnyAdapter.fromJson(reader, customScalarAdapters)
                3 -> manifest = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                4 -> announcement = LiveInfoAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Only id and expirationDateTimeUtc are required, and a missing key for either throws
        // NullPointerException at its !!. The other three fields become null when their keys are
        // absent.
        return AddDlcMutation.Dlc(
            infoPage = infoPage,
            id = id!!,
            expirationDateTimeUtc = expirationDateTimeUtc!!,
            manifest = manifest,
            announcement = announcement)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AddDlcMutation.Dlc) {
        writer.name("infoPage")
        ImageDetailsAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.infoPage)

        writer.name("id")
        AnyAdapter.toJson(writer, customScalarAdapters, value.id)

        writer.name("expirationDateTimeUtc")
        AnyAdapter.toJson(writer, customScalarAdapters, value.expirationDateTimeUtc)

        writer.name("manifest")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.manifest)

        // This uses the same wrapper chain as fromJson, so a null announcement is written as a
        // JSON null and a present one as a nested object.
        writer.name("announcement")
        LiveInfoAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.announcement)
    }
}
