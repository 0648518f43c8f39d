package app.auth2

import app.config.AuthService
import app.config.LocalConfigStore
import app.experiments.ChangedEventsNotificationQaToggle
import app.theme.ThemeUtils
import app.toggles.ItemSource
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import core.di.Module
import org.koin.dsl.module
import ru.telvolin.sso.account.IdTokenRepository
import ru.telvolin.sso.account.IdentityTokenRepository
import ru.telvolin.sso.account.SDKSSOProvider
import ru.telvolin.sso.data.FormTheme
import ru.telvolin.sso.data.SSOSettings

val authModule: Module = module {
    single<IdentityTokenRepository> {
        SDKSSOProvider.repository
    }

    single<IdTokenRepository> {
        SDKSSOProvider.idTokenRepository
    }

    // This is a factory, so the config and the dark or light theme are read again on every
    // injection.
    factory<SSOSettings> {
        val config: LocalConfigStore = get()
        val authConfig: AuthService = get()
        SSOSettings(
            config.clientId,
            config.clientSecret,
            config.scopes.toTypedArray(),
            authConfig.baseUrl,
            if (ThemeUtils.isDarkTheme(androidContext()))
                FormTheme.DARK else FormTheme.LIGHT
        )
    }

    viewModel {
        val itemsContainer = get<ItemSource>()
        // If no such toggle is present, the flag defaults to false.
        val notifyStateChangedQa =
            itemsContainer.items.filterIsInstance<ChangedEventsNotificationQaToggle>()
                .firstOrNull()?.enabled ?: false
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
