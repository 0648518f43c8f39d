/*
 * Koin module that wires sign-in: both token repositories are singletons fetched once from the SDK
 * provider, SSO settings are rebuilt from the local config on each injection, and the
 * account-selection view model gets its collaborators from the container plus a flag read from the
 * item source.
 */
package app.auth2

import auth.LocalConfigStore
import app.experiments.ChangedEventsNotificationQaToggle
import items.ItemSource
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.telvolin.sso.account.IdTokenRepository
import ru.telvolin.sso.account.IdentityTokenRepository
import ru.telvolin.sso.account.SDKSSOProvider
import ru.telvolin.sso.data.FormTheme
import ru.telvolin.sso.data.SSOSettings
import ru.telvolin.sso.utils.BlurViewUtils

val authModule: Module = module {
    single<IdentityTokenRepository> {
        SDKSSOProvider.getRepository()
    }

    single<IdTokenRepository> {
        SDKSSOProvider.getIdTokenRepository()
    }

    // A factory runs on every injection, so the light or dark form theme follows the system theme
    // at that moment.
    factory<SSOSettings> {
        val config: LocalConfigStore = get()
        SSOSettings(
            config.clientId,
            config.clientSecret,
            config.scopes.toTypedArray(),
            config.loginUrl(),
            if (with(BlurViewUtils) { androidContext().isDarkTheme })
                FormTheme.DARK else FormTheme.LIGHT
        )
    }

    viewModel {
        val itemsContainer = get<ItemSource>()
        // Takes the first matching toggle item; with none present, the flag is false.
        val notifyStateChangedQa =
            itemsContainer.items().filterIsInstance<ChangedEventsNotificationQaToggle>()
                .firstOrNull()?.enabled ?: false
        // Each get() is resolved by Koin from the type of the matching constructor parameter.
        SelectAccountFeature(
            get(),
            get(),
            get(),
            get(),
            get(),
            notifyStateChangedQa,
        )
    }
}
