/*
 * Decides at startup which LaunchType applies and which AppLink2, if any, to open. A link already
 * held by DeeplinkDeferrer takes precedence over one parsed from the transaction id. The checks
 * run in a fixed order (paused PlayerController, authenticated, skipped auth, anonymous) and the
 * first match returns. On the paused path it also resets the controller and may request the
 * notification permission; on the paused and anonymous paths the link is handed back to the
 * deferrer.
 */
package app.session

import android.os.Build
import analytics.DebugLogger
import app.core.common.PermissionType
import app.data.api.PlayerController
import app.deeplink.AppLink2
import app.deeplink.DeeplinkDeferrer
import app.deeplink.LinkParser
import auth.AuthService

class StartupRouter(
    private val linkParser: LinkParser<*>,
    private val deeplinkDeferrer: DeeplinkDeferrer,
    private val authService: AuthService,
    private val propsRepo: PlayerController,
    private val postNotificationService: LocationTracker,
    private val analyticsService: DebugLogger,
) {

    /**
     * Возвращает пару из [LaunchType] и [AppLink2]
     */
    fun resolveLaunch(
        transactionId: String?,
    ): Pair<LaunchType, AppLink2?> {
        @Suppress("AssignedValueIsNeverRead")
        var appLink = deeplinkDeferrer.get()
        // The transaction id is parsed only when nothing was deferred; a null id leaves the link
        // null.
        if (appLink == null) {
            appLink = transactionId?.run(linkParser::parse)
        }

        if (propsRepo.isPaused) {
            propsRepo.reset()

            requestStartupNotificationPermission()

            appLink?.let { deeplinkDeferrer.defer(it) }
            return Pair(LaunchType.FirstLaunch, appLink)
        }

        // Authenticated and skipped users get the link returned but not deferred.
        if (authService.isAuthenticated()) {
            return Pair(LaunchType.AuthenticatedUserOpened, appLink)
        }

        if (authService.isSkipped()) {
            return Pair(LaunchType.SkippedAuth, appLink)
        }

        appLink?.let { deeplinkDeferrer.defer(it) }
        return Pair(LaunchType.AnonymousOpened, appLink)
    }

    private fun needsNotificationPermission(): Boolean {
        return runCatching {
            // Only API 33 (TIRAMISU) and later need a runtime grant to post notifications; an
            // exception from the check is logged and counts as not needed.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                !postNotificationService.hasPermission()
        }
            .onFailure { analyticsService.logError(it) }
            .getOrDefault(false)
    }

    private fun requestStartupNotificationPermission() {
        if (needsNotificationPermission()) {
            runCatching {
                // The request code is StartupPostNotification's ordinal, so reordering
                // PermissionType changes the code returned with the result; a failure here is
                // logged and ignored.
                postNotificationService.requestPermission(PermissionType.StartupPostNotification.ordinal)
            }
                .onFailure { analyticsService.logError(it) }
        }
    }
}
