/*
 * Registers the analytics wiring with Koin: a profile reporter, a session-parameter snapshot, the
 * AppsFlyer library objects, an in-app event tracker and an analytics provider. The reporter does
 * not receive parameters at construction; its lambda resolves the session-parameter factory each
 * time it runs. That factory reads the account, auth service, toggle manager, player controller
 * and device id from the container when it runs. Every binding is a factory, so Koin keeps no
 * instance of its own and each request runs its block again.
 */
package app.di4

import platform.AccountApi
import analytics.DebugLogger
import analytics.MetricaTracker
import analytics.ProfileReporter
import analytics.SessionParams
import analytics.transliterate
import analytics2.AbName
import analytics2.AbVariant
import analytics2.Abonent
import analytics2.AccountType
import analytics2.CurrentTariff
import analytics2.DeviceId2
import analytics2.GrClientIdParam
import analytics2.NumberTypeParam
import analytics2.RegionParam
import analytics2.SessionId
import analytics2.TimeStamp2
import analytics2.UserAuthParam
import analytics3.AppsFlyerEventLogger
import analytics4.AnalyticsProvider
import app.analytics.AnalyticsClient
import app.data.api.PlayerController
import app.feed.AppsFlyerUserIdSync
import app.toggles.ToggleManager
import app.toggles.summaryOf
import auth.AuthService
import auth.AuthUtils
import client.params.MobileClientId
import client.params.UserId
import com.appsflyer.AppsFlyerLib
import com.appsflyer.AppsFlyerProperties
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import tracking.InAppEventsTracker

val AppsFlyerModule = module {
    factory<ProfileReporter> {
        // Session parameters are resolved anew each time the tracker asks for them
        MetricaTracker { get<Map<String, String>>(named<SessionParams>()) }
    }
    // Builds a new snapshot on each resolution. Fields whose source is missing, such as user info,
    // msisdn or toggle values, stay null.
    factory<Map<String, String?>>(named<SessionParams>()) {
        val accountApi = get<AccountApi>()
        val userInfo = accountApi.userInfo
        val debugLogger = get<DebugLogger>()
        // The time is read once, so the session id and the timestamp field are built from the same
        // value.
        val timeStamp = TimeStamp2.now()
        // The toggle summary is destructured into a name and value pair, and either part may be
        // null.
        val (abName, abValue) = get<ToggleManager>().summaryOf()

        SessionParams(
            clientId = MobileClientId(debugLogger.tag),
            sessionId = SessionId(debugLogger.formatMessage(debugLogger.tag, timeStamp.value)),
            userId = userInfo?.userId?.let(::UserId),
            deviceId = DeviceId2(get<String>(named("DeviceId"))),
            userAuth = UserAuthParam(get<AuthService>().isMobile),
            timeStamp = timeStamp,
            abonent = userInfo?.abonentNumber?.let(Abonent.Companion::invoke),
            numberType = userInfo?.numberType?.let(NumberTypeParam.Companion::valueOf),
            accountType = when {
                // Account type is set only for mobile auth. Otherwise the chain gives null and no
                // AccountType is built.
                get<AuthService>().isMobile -> "mobile"
                else -> null
            }?.let(::AccountType),
            currentTariff = when {
                // Tariff is "premium" only when an msisdn exists and AuthUtils.isPremium returns
                // true. A null msisdn compares as null != true and gives no tariff.
                get<AuthService>().msisdn?.let(AuthUtils::isPremium) == true -> "premium"
                else -> null
            }?.let(::CurrentTariff),
            abName = abName?.let(::AbName),
            abValue = abValue?.let(::AbVariant),
            regionPlayer = get<PlayerController>().state.name
                .transliterate()
                .lowercase()
                .let(::RegionParam),
            grClientId = get<AuthService>().msisdn?.let(AuthUtils::toClientId)?.let(::GrClientIdParam)
        )
    }

    // Koin holds no instance here. Each request returns the library's own shared instance from
    // getInstance.
    factory<AppsFlyerLib> { AppsFlyerLib.getInstance() }
    factory<InAppEventsTracker> {
        // The tracker gets the application context from Koin's Android context along with the
        // resolved AppsFlyer library and user-id sync.
        AppsFlyerEventLogger(
            appContext = androidContext(),
            appsFlyer = get<AppsFlyerLib>(),
            userIdSync = get<AppsFlyerUserIdSync>()
        )
    }

    factory<AppsFlyerProperties> { AppsFlyerProperties.getInstance() }

    // Hands out the instance held in AnalyticsClient.analytics on every request.
    factory<AnalyticsProvider> { AnalyticsClient.analytics }

}
