/*
 * Checks and requests the Android POST_NOTIFICATIONS runtime permission for the LocationTracker
 * interface. Both methods take the Activity from the provider at call time, so one must be
 * available when they are called.
 */
package app.session

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import javax.inject.Provider

class NotificationPermission(private val activityProvider: Provider<Activity>) : LocationTracker {
    override fun requestPermission(requestCode: Int) {
        // The request code comes back in the Activity's permission-result callback.
        ActivityCompat.requestPermissions(
            activityProvider.get(),
            arrayOf(Manifest.permission.POST_NOTIFICATIONS),
            requestCode,
        )
    }

    override fun hasPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            activityProvider.get(),
            Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED
    }

    companion object
}
