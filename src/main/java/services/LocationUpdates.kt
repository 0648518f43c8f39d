package services

import java.util.WeakHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import platform.LocationService

// The device's location service under the names that ServicesFeature gives it.

internal fun LocationService.isLocationEnabled(): Boolean = isLocationEnabled

internal val LocationService.hasPermission: Boolean get() = hasLocationPermissions()

private val updateScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
private val updates = WeakHashMap<LocationService, Job>()

/** Keeps the device's position fresh (listenGeolocation) while the list is open, once per service. */
internal fun LocationService.startUpdates() {
    if (updates[this]?.isActive == true || !hasLocationPermissions()) return
    updates[this] = listenGeolocation().catch { }.launchIn(updateScope)
}

internal fun LocationService.stopUpdates() {
    updates.remove(this)?.cancel()
}
