package app.data.api

/** The app-store review: the server is told once the user has been asked. */
interface AppReviewRepository {
    fun requestReview()
}
