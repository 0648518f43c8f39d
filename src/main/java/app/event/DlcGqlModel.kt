/*
 * Immutable data holder that implements Dlc, taking each interface property as a constructor
 * argument.
 */
package app.event

import app.content.Dlc
import app.content.DlcManifest
import java.time.ZonedDateTime

data class DlcGqlModel(
    override val id: String,
    override val customerDlcId: String?,
    override val title: String,
    override val description: String?,
    override val createDateTime: ZonedDateTime?,
    override val expirationDateTime: ZonedDateTime,
    override val imageUrl: String?,
    override val liveId: String?,
    override val dlcManifest: DlcManifest?,
    override val infoText: String?,
    override val infoTitle: String?,
    override val infoImageUrl: String?,
) : Dlc
