/*
 * Checks that AppsFlyerEventLogger sends an in-app event through the shared AppsFlyerLib instance.
 * It also checks that, with the auth lambda giving no user, the customer-id sync leaves AppUserId
 * null. The instance is shared, so its events and customer id are reset after each test.
 */
package analytics3

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.feed.AppsFlyerUserIdSync
import com.appsflyer.AppsFlyerLib
import com.appsflyer.AppsFlyerProperties
import app.data.repo.GraphQlRepositoriesTest.TestAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class AppsFlyerEventLoggerTest {
    private val appsFlyer = AppsFlyerLib.getInstance()

    @After
    fun tearDown() {
        appsFlyer.events.clear()
        appsFlyer.setCustomerUserId(null)
    }

    @Test
    fun anInAppEventReachesAppsFlyerAfterTheCustomerIdIsSynced() {
        val logger = AppsFlyerEventLogger(
            ApplicationProvider.getApplicationContext(), appsFlyer,
            AppsFlyerUserIdSync(appsFlyer, AppsFlyerProperties.getInstance(), TestAuth { null }),
        )
        // A stale id is set first, so the null AppUserId asserted below can only come from the
        // sync having overwritten it.
        appsFlyer.setCustomerUserId("stale")
        logger.trackEvent(EnterCodeEvent("AB12"))

        // Events of apps that earlier tests launched may still come in (another code's too): this test's is the one with its code.
        val codes = appsFlyer.events.filter { it.key == "af_vvedite_kod" }.map { it.value }
        assertTrue(codes.toString(), mapOf("af_content" to "AB12") in codes)
        assertEquals(null, AppsFlyerProperties.getInstance().getString("AppUserId"))
    }
}
