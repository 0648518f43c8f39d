/*
 * Lazily builds one authorization DI component from the network, app and inner-token components
 * and caches the view model it provides. reset drops both, so the next request builds them again.
 */
package app.cashback.core

import app.logging3.Logger
import app.viewmodels.AuthorizationViewModel
import ru.telvolin.cashback_sdk.di.components.authorization.AuthorizationComponent
import ru.telvolin.cashback_sdk.di.components.authorization.DaggerCoreAuthorizationComponent

object AuthorizationHolder {

    private var authorizationComponent: AuthorizationComponent? = null
    private var authorizationViewModel: AuthorizationViewModel? = null

    private fun createAuthorizationComponent() {
        // Builds only once; if build() throws, the error is logged, the component stays null and a
        // later call tries again.
        if (authorizationComponent == null) {
            try {
                authorizationComponent = DaggerCoreAuthorizationComponent.builder()
                    .networkComponent(DataComponentHolder.getNetworkComponent())
                    .appComponent(EcoModuleConfig.getCoreAppComponent())
                    .innerTokenComponent(DataComponentHolder.getInnerTokenComponent())
                    .build()
                authorizationViewModel = authorizationComponent?.authorizationViewModel()
            } catch (e: Exception) {
                Logger.log("CoreAuthorizationComponent couldn't be built: ${e.message}")
            }
        }
    }

    fun reset() {
        authorizationComponent = null
        authorizationViewModel = null
    }

    fun getAuthorizationViewModel(): AuthorizationViewModel? {
        var viewModel = authorizationViewModel
        if (viewModel == null) {
            createAuthorizationComponent()

            // Reads straight from the component, so the result is null whenever no component could
            // be built.
            viewModel = authorizationComponent?.authorizationViewModel()
        }

        return viewModel
    }
}
