package app.auth2

import app.data.api.ContentRepository
import app.data.api.CookieRepo
import app.toggles.ToggleManager
import auth.AuthService
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class SessionCookieInitializer(
    private val host: String,
    private val cookieRepo: CookieRepo,
    private val mClientId: String,
    private val abRepo: ContentRepository,
    private val toggles: ToggleManager,
    private val authService: AuthService,
) {
    companion object {
        private val defaultCookies = listOf(
            "bGl2ZV9fX19fX19tdHM=true",
            "isLiveApp=true"
        )
    }

    private fun addCookie(value: String) {
        cookieRepo.saveCredentials(host, value)
    }

    fun applyCookies() {
        // Clearing first means only this set of cookies remains after each call.
        cookieRepo.clear()

        val cookies = defaultCookies + "LiveAppDisplayNavigation=none" + "splitUserId=$mClientId"
        cookies.forEach { addCookie(it) }

        // The split cookie is written only while the AB check is enabled.
        if (abRepo.isEnabled) {
            addCookie("splitValue=${abRepo.count}")
        }

        // The session's A/B tests, split by the same user id: the branches the server gives go
        // to the experiments' stores that the screens read. Asked once the session has a JWT: the
        // GraphQL client signs a request without one out (a new install's story gave way to the
        // welcome screen); saving the guest JWT runs this again.
        if (authService.accessToken() != null) {
            MainScope().launch { abRepo.getAbTests(mClientId).onSuccess { it.forEach(toggles::updateToggle) } }
        }
    }
}
