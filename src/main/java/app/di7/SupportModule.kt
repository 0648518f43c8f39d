/*
 * Builds the Koin module for support. It has a factory for Preferences that constructs
 * SupportSdkImpl from other Koin bindings, and a factory for SupportChatLauncher that takes that
 * Preferences binding. Both are factories, so every get creates a new instance and reads the
 * environment toggle again.
 */
package app.di7

import items.ItemSource
import analytics.DebugLogger
import analytics.ProfileReporter
import settings.AppConfig
import auth.AuthService
import app.deeplink.LinkParser
import app.experiments.SdkSupportDevToggle
import navigation.NavEvent
import navigation.SuspendingConsumer
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.module
import app.auth2.SeamlessAuthInteractor
import util.blocking.BlockingValueSource

/**
 * Created once when the file loads; getModule always returns this same Module instance.
 */
private val supportModule = module(moduleDeclaration = ::defineModule)

internal fun getModule() = supportModule

private fun defineModule(module: Module) {
    module.run {
        /** SDK **/
        factory<Preferences> {
            val appConfig = get<AppConfig>()
            val allAbTestEntries = get<ItemSource>().items()
            // Uses the first SdkSupportDevToggle among the items, and falls back to
            // SdkEnvironment.Prod when there is none or its env is null.
            val env = allAbTestEntries
                .filterIsInstance<SdkSupportDevToggle>()
                .firstOrNull()
                ?.env
                ?: SdkEnvironment.Prod

            // The SuspendingConsumer qualified by NavEvent is resolved lazily, only when
            // SupportSdkImpl invokes coordinatorProvider.
            SupportSdkImpl(
                idTokenProvider = get<BlockingValueSource>(),
                sdkSupportEnv = env,
                context = androidContext(),
                authService = get<AuthService>(),
                supportPhoneNumber = appConfig.supportPhone,
                get<ProfileReporter>(),
                analyticsService = get<DebugLogger>(),
                get<LinkParser<*>>(),
                coordinatorProvider = {
                    val qualifier = TypeQualifier(NavEvent::class)
                    val dependency = get<SuspendingConsumer>(qualifier)

                    dependency
                },
                get<SeamlessAuthInteractor>(),
            )
        }

        factory {
            SupportChatLauncher(
                authService = get<AuthService>(),
                supportSdkService = get<Preferences>(),
                analyticsService = get<DebugLogger>()
            )
        }
    }
}
