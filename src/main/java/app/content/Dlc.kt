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
}
