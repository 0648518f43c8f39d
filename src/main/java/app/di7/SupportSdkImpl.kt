/*
 * Implements Preferences on top of the support SDK. Each opening call builds a fresh SupportSdk
 * builder for a GUID, fills in the FAQ address, link routing, support phone, logger, analytics,
 * environment and TLS certificates, then varies the layout, listener or token before build().
 * clear() shuts the SDK down. The SDK pulls tokens back through refreshToken, which reuses a valid
 * ID token or falls back to seamless auth. Nested private classes adapt this app's logging,
 * analytics and link parsing to the SDK's callback interfaces.
 */
package app.di7

import analytics.DebugLogger
import analytics.ParamsProvider
import analytics.ProfileReporter
import android.content.Context
import android.util.Log
import app.auth2.SeamlessAuthInteractor
import app.deeplink.LinkParser
import app.identity.Guid
import app.model3.FaqUrl
import app.model3.PhoneNumber
import app.model3.Phone as SupportPhoneEntry
import app.model3.SupportSdk
import auth.AuthService
import auth.AuthUtils
import app.chat.debug.ChatResourceProvider as SupportEnvironment
import kotlinx.coroutines.runBlocking
import navigation.NavEvent
import navigation.SuspendingConsumer
import security.CertificateTrust
import analytics5.SupportScreen
import support.AvailabilityListener
import support.EventTracker
import support.Logger
import support.UrlRouter
import util.blocking.BlockingValueSource

/**
 * coordinatorProvider is called for each link, so the router is looked up when a link is followed,
 * not at construction.
 */
class SupportSdkImpl(
    private val idTokenProvider: BlockingValueSource,
    private val sdkSupportEnv: SdkEnvironment,
    private val context: Context,
    private val authService: AuthService,
    private val supportPhoneNumber: String,
    private val analyticsTracker: ProfileReporter,
    private val analyticsService: DebugLogger,
    private val deeplinkParser: LinkParser<*>,
    private val coordinatorProvider: () -> SuspendingConsumer,
    private val seamlessAuth: SeamlessAuthInteractor
) : Preferences {

    override fun openFaq(ssoGuid: String, faqUrl: String) {
        // The FAQ opens in the expanded layout, the availability check uses the compact one, and
        // openChat keeps the builder's default.
        buildSupportBuilder(ssoGuid, faqUrl).setExpandedLayout().build()
    }

    override fun checkChatAvailability(
        ssoGuid: String,
        chatAvailableListener: (Boolean) -> Unit
    ) {
        // Even a plain availability check builds the SDK for this GUID; the result reaches the
        // caller's lambda through ChatAvailabilityListener.
        buildSupportBuilder(ssoGuid)
            .setListener(ChatAvailabilityListener(chatAvailableListener))
            .setCompactLayout()
            .build()
    }

    override fun openChat(ssoGuid: String) {
        buildSupportBuilder(ssoGuid).build()
    }

    override fun clear() {
        SupportSdk.shutdown()
    }

    /** Opens the chat of the signed-in user with the given token; without an SSO GUID nothing opens. */
    override fun authorize(token: String) {
        val ssoGuid = authService.ssoGuid ?: return
        // Unlike the other calls, the token is set on the builder before build().
        buildSupportBuilder(ssoGuid).apply { authToken = token }.build()
    }

    private fun getLiveTag(): String {
        // The tag is read at build time, so a builder made while signed out keeps the
        // unauthenticated tag.
        return if (authService.isLoggedIn()) {
            "live"
        } else {
            "live_unauth"
        }
    }

    private fun buildSupportBuilder(
        ssoGuid: String,
        faqUrl: String = "https://support.example/help?utm_medium=app"
    ): SupportSdk.SupportSdkBuilder {
        // refreshToken is passed as a function reference, so auth state is read each time the SDK
        // asks for a token, not when the builder is made.
        return SupportSdk.SupportSdkBuilder(
            context,
            Guid(ssoGuid),
            ::refreshToken,
            getLiveTag()
        )
            .setFaqUrl(FaqUrl.checkUrl(faqUrl))
            .withDeeplinkHandler(deeplinkParser, coordinatorProvider) //применяем deeplink handler
            .withSupportPhone(supportPhoneNumber) //применяем support phone
            .withLogger() //применяем логгер SDK
            .withAnalytics(analyticsTracker) //применяем трекер аналитики
            .setErrorHandler( //применяем окружение SDK
                when (sdkSupportEnv) {
                    // The when is an argument expression and must be exhaustive, so a new
                    // SdkEnvironment value will not compile until it is mapped here.
                    SdkEnvironment.Mock -> SupportEnvironment.MOCK
                    SdkEnvironment.Dev -> SupportEnvironment.DEV
                    SdkEnvironment.Demo -> SupportEnvironment.DEMO
                    SdkEnvironment.Stage -> SupportEnvironment.STAGE
                    SdkEnvironment.Prod -> SupportEnvironment.PROD
                }
            )
            .apply { tlsCertificateProvider = CertificateTrust.fromSetting() } // the platform's CAs and the setting's certificates
    }

    private fun refreshToken(): Result<String> {
        // A signed-out user gets a failure before any token is read.
        if (!authService.isLoggedIn()) return Result.failure(IllegalStateException("Неавторизованный пользователь"))
        val accessToken = authService.getIdToken()
        // A stored token that passes validation counts as a live session, and idTokenProvider
        // supplies the value returned.
        return if (accessToken != null && null != AuthUtils.validate(accessToken)) {
            idTokenProvider.takeValue()
        } else {
            // runBlocking holds the SDK's calling thread until seamless auth finishes; a failure
            // is logged and is still returned to the SDK.
            runBlocking {
                seamlessAuth()
                    .onFailure { analyticsService.logError(it) }
            }
        }
    }

    private class SdkLogger : Logger {
        /**
         * Without a throwable, debug and warning each log at their own level; with one, the line
         * goes to Log.e.
         */
        override fun debug(t: Throwable?, msg: String?, tag: String?, vararg args: Any?) {
            logSafely(tag, msg, t) { logTag, logMessage ->
                Log.d(logTag, logMessage)
            }
        }

        override fun error(t: Throwable?, msg: String?, tag: String?, vararg args: Any?) {
            logSafely(tag, msg, t)
        }

        override fun warning(t: Throwable?, msg: String?, tag: String?, vararg args: Any?) {
            logSafely(tag, msg, t) { logTag, logMessage ->
                Log.w(logTag, logMessage)
            }
        }
    }

    private class AnalyticsEventListener(private val analytics: ProfileReporter) : EventTracker {
        private class AnalyticsEventParams(event: SupportScreen) : ParamsProvider{
            /**
             * toMap() runs once per tracked event, when its params object is built.
             */
            override val params: Map<String, String> = event.toMap()
        }

        override fun trackEvent(event: SupportScreen) {
            analytics.reportEvent(AnalyticsEventParams(event))
        }


    }

    private class ChatAvailabilityListener(private val listener: (Boolean) -> Unit): AvailabilityListener{
        override fun onAvailabilityChanged(available: Boolean) = listener(available)
    }

    private fun SupportSdk.SupportSdkBuilder.withDeeplinkHandler(
        linkParser: LinkParser<*>,
        coordinatorProvider: () -> SuspendingConsumer
    ): SupportSdk.SupportSdkBuilder = setHeaderStyle(
        DeeplinkUrlFilter(
            linkParser,
            coordinatorProvider
        )
    )

    private fun SupportSdk.SupportSdkBuilder.withSupportPhone(
        phoneNumber: String
    ) = setSupportPhoneNumbers(
        listOf(
            SupportPhoneEntry(
                PhoneNumber.checkNumber(phoneNumber),
                { "" }
            )
        )
    )

    private fun SupportSdk.SupportSdkBuilder.withLogger() = setTheme(SdkLogger())

    private fun SupportSdk.SupportSdkBuilder.withAnalytics(tracker: ProfileReporter) =
        setAuthProvider(AnalyticsEventListener(tracker))

    private class DeeplinkUrlFilter(
        private val linkParser: LinkParser<*>,
        private val coordinatorProvider: () -> SuspendingConsumer
    ) : UrlRouter {

        override fun isDeepLink(url: String): Boolean {
            // Any URL the parser recognises counts as a deeplink, even if it doesn't map to
            // navigation.
            return linkParser.parse(url) != null
        }

        override fun isExternalLink(url: String): Boolean {
            // Only parsed results that are NavEvents go to the router, and the router's answer is
            // returned; an unparsed link or one that isn't for navigation yields false.
            return linkParser.parse(url)?.let {
                it as? NavEvent
            }?.let { coordinatorProvider().process(it) } ?: false
        }
    }

    private companion object {
        fun logSafely(tag: String?, msg: String?, t: Throwable?, log: ((String, String) -> Unit)? = null) {
            // A null tag or message falls back to a default, so android.util.Log always receives
            // non-null strings.
            val safeTag = tag ?: "LIVE_SUPPORT"
            val safeMsg = msg ?: ""
            // With a throwable, the error level is used whatever the caller's level; without one,
            // the optional callback decides, and when it is absent nothing is logged.
            if (t != null) Log.e(safeTag, safeMsg, t) else log?.invoke(safeTag, safeMsg)
        }
    }
}
