/*
 * Links the rating feature's news to the navigation coordinator for the lifetime of the
 * LifecycleOwner, turning each news item into a Route. Back, OpenPdf, RequestRating and OpenStore
 * become routes. RequestStoreRating, ShowThanks and Ignored map to null here, since
 * RatingViewBinder handles them instead.
 */
package about

import androidx.lifecycle.LifecycleOwner
import app.flower.Feature
import app.flower.toConnection
import platform.Binder2
import navigation.SuspendingConsumer

class RatingNavigationBinder(
    private val feature: Feature<RatingFeature.Intention, RatingFeature.AuthState, RatingFeature.News>,
    private val coordinator: SuspendingConsumer
) : Binder2 {

    override fun LifecycleOwner.observe() {
        bindConnection(
            (feature.news to coordinator).toConnection(::toNavigation))
    }

    companion object {
        private fun toNavigation(news: RatingFeature.News): Route? = when(news) {
            RatingFeature.News.Back -> Route.HomeRoute
            is RatingFeature.News.OpenPdf -> Route.FileRoute(news.pdfFileUri, news.title)
            RatingFeature.News.RequestRating -> Route.AboutRoute
            RatingFeature.News.OpenStore -> Route.SettingsRoute
            else -> null
        }
    }
}
