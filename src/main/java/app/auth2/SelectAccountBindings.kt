/*
 * Connects the account-selection feature to navigation, analytics, broadcasts and the view. In
 * init, feature news drives four outputs: a navigation event for the coordinator, a login event
 * for the profile reporter, an in-app login event carrying the customer user id, and a logged-in
 * broadcast. Incoming broadcast events are turned into feature wishes. render adds the view side,
 * mapping news to UI events and UI actions back to wishes.
 */
package app.auth2

import analytics.ProfileReporter
import analytics4.AnalyticsProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.callback.BroadcastEvent
import app.eventbus.EventBus
import app.eventbus.asScopedObserver
import app.auth2.SelectAccountFeature.SelectAccountState.Accounts as AccountsState
import app.auth2.SelectAccountFeature.SelectAccountState.Authenticate as AuthenticateState
import app.auth2.SelectAccountFeature.SelectAccountState.Authenticated as AuthenticatedState
import app.auth2.SelectAccountFeature.SelectAccountState.ErrorAuth as ErrorAuthState
import app.auth2.SelectAccountFeature.SelectAccountWish
import app.auth2.SelectAccountUi.UiAction
import app.auth2.SelectAccountUi.UiEvent
import tracking.AnalyticsEvent
import tracking.InAppEventsTracker
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import mvi.MviBinder
import navigation.Coordinator
import navigation.NavEvent
import ru.telvolin.sso.data.SSOSettings

class SelectAccountBindings(
    lifecycleOwner: LifecycleOwner,
    private val feature: SelectAccountFeature,
    coordinator: Coordinator,
    broadcastEventBus: EventBus<BroadcastEvent>,
    inEventId: String,
    inEvents: @JvmSuppressWildcards LiveData<BroadcastEvent>,
    analyticsTracker: ProfileReporter,
    inAppEventsTracker: InAppEventsTracker,
    private val mtsAnalytics: AnalyticsProvider,
    ssoSettings: SSOSettings
) : MviBinder<SelectAccountUi>(lifecycleOwner) {

    init {
        bindLiveDataConnection(
            feature.news
                .connectLiveData(coordinator)
                .withLiveDataConnector { state ->
                    when (state) {
                        // Entering authentication records the SSO state and redirect URL, then
                        // opens the account-selection module under the incoming event id.
                        AuthenticateState -> {
                            mtsAnalytics.trackSsoState(ssoSettings.state, ssoSettings.redirectUrl)
                            SelectAccountModule.SelectAccountModuleImpl(inEventId, ssoSettings)
                        }
                        AccountsState,
                        ErrorAuthState -> {
                            null
                        }
                        is AuthenticatedState -> {
                            // LoggedIn is broadcast only when there is no deeplink; when there is
                            // one, the deeplink is returned for navigation instead.
                            if (state.deeplink == null) {
                                lifecycleOwner.lifecycleScope.launch {
                                    broadcastEventBus.send(AuthState.LoggedIn)
                                }
                            }
                            // A deeplink that is not a NavEvent becomes null, so nothing
                            // navigates.
                            state.deeplink as? NavEvent
                        }
                    }
                }
        )

        // Only the Authenticated state reaches the profile reporter, as a LoginAnalyticsEvent.
        bindLiveDataPair(
            (feature.news to analyticsTracker)
                .pairConnection { state ->
                    when (state) {
                        AccountsState,
                        AuthenticateState,
                        ErrorAuthState -> null
                        is AuthenticatedState -> LoginAnalyticsEvent
                    }
                }
        )

        bindLiveDataPair(
            (inEvents to feature)
                .pairConnection { event ->
                    when (event) {
                        // Show starts account choice, an auth code starts authentication, the
                        // empty state closes the list and an AuthErrorEvent forwards its
                        // exception; any other broadcast is dropped.
                        AuthState.Show -> SelectAccountWish.ChooseAccount
                        is AuthCodeInput -> SelectAccountWish.Authenticate(event.code)
                        EmptyState.instance -> SelectAccountWish.CloseAccounts
                        is AuthErrorEvent -> SelectAccountWish.ProcessErrorAuth(event.error)
                        else -> null
                    }
                }
        )

        bindLiveDataConnection(
            feature.news
                .connectLiveData(FlowCollector<AnalyticsEvent> { inAppEventsTracker.trackEvent(it) })
                .withLiveDataConnector { state ->
                    when (state) {
                        is AuthenticatedState -> {
                            // The in-app tracker gets a login event built from the authenticated
                            // state's customer user id.
                            AfLoginEvent(AfLoginEvent.AfLoginParams(state.customerUserId))
                        }
                        else -> null
                    }
                }
        )
    }

    /**
     * Adds the view-side bindings on top of those made in init.
     */
    override fun render(view: SelectAccountUi) {
        bindLiveDataPair(
            (
                feature.news to
                    asScopedObserver(view, lifecycleOwner.lifecycleScope)
                )
                .pairConnection { state ->
                    when (state) {
                        // Authentication progress is not sent to the view; only the account list
                        // and the error state reach it.
                        AuthenticateState,
                        is AuthenticatedState -> null
                        AccountsState -> UiEvent.Accounts
                        ErrorAuthState -> UiEvent.ErrorAuth
                    }
                }
        )

        // A code from the view and a code from a broadcast both become the same Authenticate wish.
        bindObserverConnection(
            view
                .connectFlowObserver(feature)
                .withObserverConnector { interaction ->
                    when (interaction) {
                        is UiAction.AuthSuccessAction -> SelectAccountWish.Authenticate(interaction.code)
                        UiAction.AddAccountAction -> SelectAccountWish.AddAccount
                        is UiAction.ErrorAction -> SelectAccountWish.ProcessErrorAuth(interaction.error)
                        UiAction.CancelAction -> SelectAccountWish.CloseAccounts
                        is UiAction.LoginFormAction -> {
                            // The login-form action only records analytics from the action's own
                            // SSO settings and sends no wish.
                            mtsAnalytics.trackSsoState(
                                interaction.ssoSettings.state,
                                interaction.ssoSettings.redirectUrl
                            )
                            null
                        }
                    }
                }
        )
    }
}
