package app.feed

import auth.AuthService
import com.appsflyer.AppsFlyerLib
import com.appsflyer.AppsFlyerProperties

class AppsFlyerUserIdSync(
    private val appsFlyer: AppsFlyerLib,
    private val appsFlyerProperties: AppsFlyerProperties,
    private val authService: AuthService
) {

    fun syncCustomerUserId() {
        val userId = authService.userId
        // A stored "AppUserId" that differs is replaced with userId (null when signed out); a
        // matching one stays.
        if (appsFlyerProperties.getString("AppUserId") != userId) {
            appsFlyer.setCustomerUserId(userId)
        }
    }
}
