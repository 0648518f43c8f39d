/*
 * Runs DeviceLocationService against Robolectric shadows. Without permission, it asks the current
 * activity for location access and reports false. Once permissions are granted and a GPS fix is
 * planted, it reports true, and its location flow yields that fix. Every error the service logs
 * goes into errors, which must stay empty.
 */
package app.device

import android.Manifest
import android.app.Activity
import android.app.Application
import android.location.Location
import android.location.LocationManager
import androidx.test.core.app.ApplicationProvider
import app.domain.event.GeoPoint
import app.platform.LocationTracker
import app.platform.WeakActivityProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import platform.LocationService
import testing.RecordingLogger

@RunWith(RobolectricTestRunner::class)
class DeviceLocationServiceTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val locationManager = app.getSystemService(LocationManager::class.java)
    /**
     * Fields initialise from top to bottom, so this provider already exists when the activity
     * below is created and set up. The permission request is expected to land on that activity.
     */
    private val activities = WeakActivityProvider(app)
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val errors = mutableListOf<Throwable>()
    private val location: LocationService = DeviceLocationService(
        locationManager, activities, LocationTracker(), RecordingLogger(errors)
    )

    @Test
    fun asksForPermissionThenGivesTheLastKnownPlace() = runBlocking {
        // No permission is granted yet. The call returns false and requests permission with
        // request code 7.
        assertFalse(location.checkAndRequestLocationPermission(7))
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(7, request.requestCode)
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in request.requestedPermissions)

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 55.75
            longitude = 37.62
        })
        assertTrue(location.checkAndRequestLocationPermission(7))
        // All three providers are switched on before listening begins. The expected point is the
        // GPS last-known fix set above, 55.75 and 37.62.
        listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER)
            .forEach { shadowOf(locationManager).setProviderEnabled(it, true) }
        // first() takes one point and then cancels the collection. The timeout makes the test fail
        // instead of hanging if no point arrives.
        assertEquals(GeoPoint(55.75, 37.62), withTimeout(1_000) { location.listenGeolocation().first() })
        // The flow's end releases the providers.
        assertEquals(emptyList<Any>(), shadowOf(locationManager).locationUpdateListeners)
        assertEquals(emptyList<Throwable>(), errors)
    }
}
