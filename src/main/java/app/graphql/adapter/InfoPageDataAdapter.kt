package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.AddDlcMutation
import w3.b_2
import w3.d_2
import w3.k_2

/**
 * Only id and expirationDateTimeUtc are required. InfoPage, manifest and announcement are passed
 * through as null when absent.
 */
object InfoPageDataAdapter : b_2<AddDlcMutation.Dlc> {
    private val fieldNames: List<String> = listOf("infoPage", "id", "expirationDateTimeUtc", "manifest", "announcement")

    override fun b(reader: f_2, customScalarAdapters: k_2): AddDlcMutation.Dlc {
        var infoPage: AddDlcMutation.InfoPage? = null
        var id: Any? = null
        var expirationDateTimeUtc: Any? = null
        var manifest: String? = null
        var announcement: AddDlcMutation.Announcement? = null
        while(true) {
            when (reader.u1(fieldNames)) {
                // InfoPage and announcement use the same adapter chain here and in a. Changing one
                // side alone would make reading and writing disagree.
                0 -> infoPage = d_2.b(d_2.d(ImageDetailsAdapter, false, 1, null)).b(reader, customScalarAdapters)
                1 -> id = d_2.g.b(reader, customScalarAdapters)
                2 -> expirationDateTimeUtc = d_2.g.b(reader, customScalarAdapters)
                3 -> manifest = d_2.i.b(reader, customScalarAdapters)
                4 -> announcement = d_2.b(d_2.d(AnnouncementAdapter, false, 1, null)).b(reader, customScalarAdapters)
                else -> break
            }
        }
        // If id or expirationDateTimeUtc never arrived, the !! throws NullPointerException before
        // a Dlc is built.
        return AddDlcMutation.Dlc(
            infoPage = infoPage,
            id = id!!,
            expirationDateTimeUtc = expirationDateTimeUtc!!,
            manifest = manifest,
            announcement = announcement)
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: AddDlcMutation.Dlc) {
        writer.y0("infoPage")
        d_2.b(d_2.d(ImageDetailsAdapter, false, 1, null)).a(writer, customScalarAdapters, value.infoPage)

        writer.y0("id")
        d_2.g.a(writer, customScalarAdapters, value.id)

        writer.y0("expirationDateTimeUtc")
        d_2.g.a(writer, customScalarAdapters, value.expirationDateTimeUtc)

        writer.y0("manifest")
        d_2.i.a(writer, customScalarAdapters, value.manifest)

        writer.y0("announcement")
        d_2.b(d_2.d(AnnouncementAdapter, false, 1, null)).a(writer, customScalarAdapters, value.announcement)
    }
}
