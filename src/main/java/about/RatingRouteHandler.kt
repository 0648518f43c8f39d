/*
 * Handles the about screen's Route events, returning false for any other event and true once a
 * route has been acted on. HomeRoute goes back on the tab router, the file and rating routes open
 * on the root router, and SettingsRoute opens googlePlayUri.
 */
package about

import app.navigation.intent.AppUriIntent
import app.rating.AppRatingScreen
import navigation.NavEvent
import navigation.NavRouter
import navigation.Navigator
import pdf.PdfScreen

class RatingRouteHandler(
    private val rootRouter: NavRouter,
    private val tabRouter: NavRouter,
    private val googlePlayUri: String
) : Navigator() {
    override fun process(event: NavEvent): Boolean {
        if (event !is Route) return false
        when (event) {
            Route.HomeRoute -> tabRouter.back()
            is Route.FileRoute -> rootRouter.navigate(PdfScreen(event.fileUri, event.title))
            Route.AboutRoute -> rootRouter.openDialogScreen(AppRatingScreen)
            Route.SettingsRoute -> rootRouter.navigate(AppUriIntent(googlePlayUri))
        }
        return true
    }
}
