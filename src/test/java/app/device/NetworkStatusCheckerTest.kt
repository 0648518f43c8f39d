/*
 * Checks that NetworkStatusChecker reports a connection only while the active network has the
 * internet capability. Robolectric's connectivity shadow is used to change both the capabilities
 * and the active network.
 */
package app.device

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import platform.NetworkService

@RunWith(RobolectricTestRunner::class)
class NetworkStatusCheckerTest {
    private val connectivity = ApplicationProvider.getApplicationContext<Context>()
        .getSystemService(ConnectivityManager::class.java)
    private val network: NetworkService = NetworkStatusChecker(connectivity)

    @Test
    fun connectedOnlyWhenTheActiveNetworkReachesTheInternet() {
        val active = connectivity.activeNetwork
        val capabilities = ShadowNetworkCapabilities.newInstance()
        // The active network has an empty capability set, so it exists but cannot reach the
        // internet, and the check is false.
        shadowOf(connectivity).setNetworkCapabilities(active, capabilities)
        assertFalse(network.isConnected())

        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        assertTrue(network.isConnected())

        // With no active network info the check is false again, even though the capabilities
        // object still holds INTERNET.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        assertFalse(network.isConnected())
    }
}
