/*
 * Runs AppsFlyerUserIdSync against a FeedAuth whose token the test swaps out, and reads the
 * customer id back from AppsFlyerProperties under "AppUserId".
 */
package app.feed

import com.appsflyer.AppsFlyerLib
import com.appsflyer.AppsFlyerProperties
import feed2.FeedAuth
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Test

/** The AppsFlyer customer id follows the signed-in user from event to event. */
class AppsFlyerUserIdSyncTest {
    @Test
    fun `the customer id stays while the user stays and is cleared on sign-out`() {
        // A three-part dotted token whose Base64 middle part is JSON carrying customer_id.
        var token: String? = "e30." + Base64.getEncoder().encodeToString("""{"customer_id":"user-5"}""".toByteArray()) + ".sig"
        val auth = FeedAuth { token }
        val properties = AppsFlyerProperties.getInstance()
        val sync = AppsFlyerUserIdSync(AppsFlyerLib.getInstance(), properties, auth)
        sync.syncCustomerUserId()
        // A second sync with the same token must leave the id unchanged.
        sync.syncCustomerUserId()
        assertEquals("user-5", properties.getString("AppUserId"))
        // Without a token, the next sync clears the stored id to null.
        token = null
        sync.syncCustomerUserId()
        assertEquals(null, properties.getString("AppUserId"))
    }
}
