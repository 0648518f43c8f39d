/*
 * Connects the platform location interface to Android permissions, system settings and a tracker
 * that feeds a coroutine flow of coordinates. Each Activity lookup runs inside runCatching, so a
 * missing Activity yields false or an empty flow, and most of these paths log the error. The
 * first-launch flag sits in the companion object, so all instances share it.
 */
package app.device

import analytics.DebugLogger
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import app.domain.event.GeoPoint
import javax.inject.Provider
import app.platform.LocationTracker
import platform.LocationService
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emptyFlow

class DeviceLocationService(
	private val locationManager: LocationManager,
	private val activityProvider: Provider<Activity>,
	private val locationTracker: LocationTracker,
	private val analyticsService: DebugLogger
) : LocationService {
	/**
	 * If the Activity cannot be obtained, the permission counts as not granted and nothing is
	 * logged.
	 */
	private fun hasPermission(permission: String): Boolean =
		runCatching {
			ContextCompat.checkSelfPermission(
				activityProvider.get(),
				permission
			) == PackageManager.PERMISSION_GRANTED
		}.getOrDefault(false)

	private fun shouldShowRationale(permission: String): Boolean =
		runCatching {
			ActivityCompat.shouldShowRequestPermissionRationale(activityProvider.get(), permission)
		}.onFailure {
			analyticsService.logError(it)
		}.getOrDefault(false)

	override fun requestLocationPermission(requestCode: Int): Boolean = runCatching {
		// When a rationale should be shown, no request is made and the result is false. A failed
		// rationale check also gives false, so the request is still attempted. True means only
		// that the request was issued, not that it was granted.
		if (!shouldShowRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
			ActivityCompat.requestPermissions(
				activityProvider.get(),
				arrayOf(
					Manifest.permission.ACCESS_FINE_LOCATION,
					Manifest.permission.ACCESS_COARSE_LOCATION
				),
				requestCode
			)
			true
		} else false
	}.getOrElse {
		analyticsService.logError(it)
		false
	}

	override fun openLocationSettings() {
		runCatching {
			val activity : Activity = activityProvider.get()
			activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
		}.getOrElse {
			analyticsService.logError(it)
		}
	}

	override val isFirstLaunch: Boolean
		get() = firstLaunch

	override val isLocationEnabled: Boolean
		get() = LocationManagerCompat.isLocationEnabled(locationManager)

	override fun checkAndRequestLocationPermission(requestCode: Int): Boolean = runCatching {
		val hasPermissions : Boolean = hasLocationPermissions()
		// The result reports only whether both permissions were already held, so a call that has
		// to issue a request returns false.
		if (!hasPermissions) requestLocationPermission(requestCode)
		hasPermissions
	}.getOrElse {
		analyticsService.logError(it)
		false
	}

	override fun markFirstLaunchDone() {
		firstLaunch = false
	}

	/**
	 * The Activity is resolved once, when this is called rather than when the flow is collected.
	 * If that fails, the flow completes without values.
	 */
	override fun listenGeolocation(): Flow<GeoPoint> = runCatching { activityProvider.get() }
		.fold(
			onSuccess = { activity: Activity ->
				callbackFlow {
					val listener: LocationTracker.LocationUpdateListener =
						LocationUpdateListener(this)
					// The listener is added before start and before the last-known delivery so
					// that this first location reaches the flow.
					locationTracker.addListener(listener)
					locationTracker.start(activity)
					locationTracker.deliverLastKnownLocation(activity)
					// Suspends until the collector cancels or onError closes the channel, then
					// detaches the listener.
					awaitClose { locationTracker.removeListener(listener) }
				}
			},
			onFailure = { throwable: Throwable ->
				analyticsService.logError(throwable)
				emptyFlow()
			}
		)

	override fun hasLocationPermissions(): Boolean =
		hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) &&
				hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)

	private class LocationUpdateListener(
		private val producer: ProducerScope<GeoPoint>
	) : LocationTracker.LocationUpdateListener {
		override fun onError(providerError: LocationTracker.LocationException) {
			// Closing with the error makes the collecting flow throw it.
			producer.close(providerError)
		}
		override fun onLocation(location: Location) {
			// trySend never blocks the tracker's callback. A point is dropped if the channel is
			// full or closed.
			producer.trySend(GeoPoint(location.latitude, location.longitude))
		}
	}

	private companion object {
		// Признак первого запуска, общий для всех экземпляров
		private var firstLaunch: Boolean = true
	}
}
