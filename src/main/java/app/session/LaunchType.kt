package app.session

/** How the app starts: decides the first screen. */
enum class LaunchType {
    FirstLaunch,
    AnonymousOpened,
    AuthenticatedUserOpened,
    SkippedAuth,
}

/** Asks for the notification permission; the result comes back with the request code. */
interface LocationTracker {
    fun hasPermission(): Boolean
    fun requestPermission(requestCode: Int)
}

/** The same permission asker, as the data module binds it. */
typealias PermissionChecker = LocationTracker
