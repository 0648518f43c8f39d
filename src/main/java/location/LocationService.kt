package location

/** The device's location service under the name the virtual tour gives it. */
typealias LocationService = platform.LocationService

// The same service under the names the virtual tour calls it by: whether the permission is held,
// whether the user may still be asked to switch location on, asking (the settings) and declining
// (not asked again).
fun LocationService.hasPermission(permissionType: Int): Boolean = hasLocationPermissions()

fun LocationService.canRequestLocation(): Boolean = isFirstLaunch

fun LocationService.requestLocation() = openLocationSettings()

fun LocationService.cancelLocationRequest() = markFirstLaunchDone()
