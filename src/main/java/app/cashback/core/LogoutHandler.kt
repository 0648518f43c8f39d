/*
 * Logs the user out by clearing the inner token, expiring the WebView cookies stored for
 * cookieDomain and resetting the authorization and streamer holders. It then optionally tells the
 * badge view model that the user is no longer authorized.
 */
package app.cashback.core

import android.webkit.CookieManager
import app.logging3.Logger

object LogoutHandler {

    var logoutCallback: () -> Unit = EmptyCallback
    var stringCallback: (String) -> Unit = StringNoop

    var cookieDomain: String = ""

    fun logout(isUpdateBadge: Boolean = true) {

        val innerTokenRepository = DataComponentHolder.getInnerTokenRepository()

        innerTokenRepository?.setInnerToken(null)

        try {
            val cookies = CookieManager.getInstance()
            val cookieString = cookies.getCookie(cookieDomain)
            // A missing cookie string becomes an empty list; each entry is reduced to its name,
            // e.g. " sid=abc" gives "sid".
            val cookieList = cookieString?.split(";") ?: emptyList()
            if (cookieList.isNotEmpty()) {
                // Expire every cookie stored for the domain
                cookieList.forEach { cookie ->
                    val cookieName = cookie.split("=")[0].trim()
                    cookies.setCookie(
                        cookieDomain,
                        "$cookieName=; Expires=Wed, 31 Dec 1970 23:59:59 GMT"
                    )
                }
            }

            // The streamer is cleared before StreamerHolder.reset, because after the reset
            // getViewModel returns null.
            StreamerHolder.getViewModel()?.clearStreamer()
            AuthorizationHolder.reset()
            StreamerHolder.reset()
        } catch (e: Exception) {
            Logger.log("onUserLogout didn't work reason: $e")
        }

        // Runs even if cookie clearing threw, since it sits outside the try.
        if (isUpdateBadge) {
            BadgeHolder.getBadgeViewModel()?.onAuthorizationChanged(false)
        }
    }

    private object EmptyCallback : () -> Unit {
        /**
         * The default logout callback forwards an empty string to whatever stringCallback holds at
         * call time.
         */
        override fun invoke() = stringCallback.invoke("")
    }

    private object StringNoop : (String) -> Unit {
        override fun invoke(isNeed: String) = Unit
    }
}
