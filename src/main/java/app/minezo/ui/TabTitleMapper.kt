/*
 * Maps each PromoKind to its title value from FeedStateResolver, exhaustively.
 */
package app.minezo.ui

import app.domain.event.PromoKind
import app.ui.FeedStateResolver

fun PromoKind.titleRes(): Int = when (this) {
    PromoKind.Bartello -> FeedStateResolver.bartello
    PromoKind.PhotoZone -> FeedStateResolver.photoZone
    PromoKind.WhereToEat -> FeedStateResolver.whereToEat
}
