package app.content

import java.time.ZonedDateTime

/** A digital content item (audio guide) and the customer's copy of it. */
interface Dlc {
    val id: String
    val customerDlcId: String?
    val title: String
    val description: String?
    val createDateTime: ZonedDateTime?
    val expirationDateTime: ZonedDateTime
    val imageUrl: String?
    val liveId: String?
    val dlcManifest: DlcManifest?
    val infoText: String?
    val infoTitle: String?
    val infoImageUrl: String?

    /** The backend's documents carry no sort order, so DLCs keep the repository's order. */
    val sortOrder: Int? get() = null

    /** The date a list shows a DLC as published on: the time it was created. */
    val date: ZonedDateTime? get() = createDateTime

    /** Nor do they carry a subtitle, category or badge: the list compares them as absent. */
    val subtitle: String? get() = null
    val category: String? get() = null
    val badge: String? get() = null
}
