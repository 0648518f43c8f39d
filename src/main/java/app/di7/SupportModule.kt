package app.di7

import abtest.ItemSource
import analytics.DebugLogger
import analytics.ProfileReporter
import appconfig.AppConfig
import auth.AuthService
import app.deeplink.LinkParser
import app.experiments.SdkSupportDevToggle
import navigation.NavEvent
import navigation.SuspendingConsumer
import org.koin.android.ext.koin.androidContext
import core.di.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.module
import app.auth2.SeamlessAuthInteractor
import util.blocking.BlockingValueSource

/**
 * The module is built once at file load, so every getModule call returns the same instance.
 */
private val supportModule = module(moduleDeclaration = ::defineModule)

internal fun getModule() = supportModule

private fun defineModule(module: Module) {
    module.run {
        /** SDK **/
        factory<BaseDialogFragment> {
            val appConfig = get<AppConfig>()
            val allAbTestEntries = get<ItemSource>().getItems()
            // Uses the env of the first SdkSupportDevToggle in the items and falls back to Prod
            // when none is present.
            val env = allAbTestEntries
                .filterIsInstance<SdkSupportDevToggle>()
                .firstOrNull()
                ?.env
                ?: SdkEnvironment.Prod

            SupportSdkImpl(
                tokenSource = get<BlockingValueSource>(),
                env = env,
                ctx = androidContext(),
                authService = get<AuthService>(),
                settings = appConfig.settings,
                get<ProfileReporter>(),
                logger = get<DebugLogger>(),
                get<LinkParser>(),
                proxyAction = {
                    val qualifier = TypeQualifier(NavEvent::class)
                    val dependency = get<SuspendingConsumer>(qualifier)

                    dependency
                },
                get<SeamlessAuthInteractor>(),
            )
        }

        // Each launcher gets a fresh SDK instance from the factory above.
        factory {
            SupportChatLauncher(
                authService = get<AuthService>(),
                sdk = get<BaseDialogFragment>(),
                logger = get<DebugLogger>()
            )
        }
    }
}
