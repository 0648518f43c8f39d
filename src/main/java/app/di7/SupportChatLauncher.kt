/*
 * Resolves the signed-in user's SSO GUID and opens the support SDK with it: the chat when no FAQ
 * address is given, otherwise that FAQ page, returning whether anything opened.
 */
package app.di7

import analytics.DebugLogger
import auth.AuthService

/**класс для взаимодействия с окном живого чата */
class SupportChatLauncher(
    private val authService: AuthService,
    private val supportSdkService: Preferences,
    private val analyticsService: DebugLogger
) {

    fun startChat(faqUrl: String? = null): Boolean {
        // A throwing getter and a null GUID both become a failure, logged once as missing.
        val ssoGuid = runCatching {
            authService.ssoGuid
        }.mapCatching {
            requireNotNull(it)
        }.onFailure {
            analyticsService.logError(IllegalStateException("Missing SSO GUID"))
        }

        return if (ssoGuid.isSuccess) {
            val guid = ssoGuid.getOrThrow()
            when (faqUrl) {
            null -> supportSdkService.openChat(guid)
            else -> supportSdkService.openFaq(guid, faqUrl)
        }
            true
        } else false
    }
}
