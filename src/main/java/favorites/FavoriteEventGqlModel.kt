/*
 * Holds one favorite event mapped from the wishlist query; live id, alias, image and venue may be
 * absent.
 */
package favorites

import java.time.ZonedDateTime

data class FavoriteEventGqlModel(
    override val id: String,
    override val liveId: Long?,
    override val announcementAlias: String?,
    override val eventName: String,
    override val imageUrl: String?,
    override val startDateTime: ZonedDateTime,
    override val venue: String?
) : FavoriteEvent
