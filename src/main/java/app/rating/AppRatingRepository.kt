package app.rating

import app.domain.event.Rating

/** The app's own rating: whether the store should be offered, and sending the user's stars and comment. */
interface AppRatingRepository {
    suspend fun getShowAppStoreRatingNeeded(): Boolean

    suspend fun sendAppRating(rating: Rating, message: String?)

    /** The same calls under the names the rating feature uses. */
    suspend fun shouldShowAppStoreRating(): Boolean = getShowAppStoreRatingNeeded()

    suspend fun submitRating(rating: Rating, comment: String?) = sendAppRating(rating, comment)
}
