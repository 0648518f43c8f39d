/*
 * Parcelable keys wrapping an id, one type per feed item kind, so equal ids of different kinds
 * stay distinct.
 */
package app.collection2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface FeedItemKey : Parcelable {
    @Parcelize
    @JvmInline
    value class CollectionKey(val id: Long) : FeedItemKey

    @Parcelize
    @JvmInline
    value class PersonalRecommendationKey(val id: Long) : FeedItemKey
}
