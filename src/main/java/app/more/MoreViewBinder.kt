/*
 * Connects the more-screen renderer, its feature and the profile analytics reporter through four
 * bindings started from observe. Feature state is reduced to one of three auth view states. View
 * actions become intentions for the feature and, separately, analytics payloads. Feature news
 * becomes one-shot view events such as the profile error and the logout confirmation. Every action
 * yields an intention, while the analytics and view-event mappers return null for the cases they
 * leave out.
 */
package app.more

import analytics.ParamsProvider
import analytics.ProfileReporter
import analytics.toCollector
import platform.Binder2 as Binder
import app.events2.AuthenticationEvent
import app.events2.MenuClickEvent
import app.events2.ScreenEvent
import app.eventbus.asObserver
import app.flower.Feature
import app.flower.toConnection
import app.more.MoreFeature.Intention
import app.more.MoreFeature.News
import app.more.MoreFeature.State
import app.more.MoreRenderer.ProfileAction
import app.more.MoreRenderer.ProfileEvent
import app.more.MoreRenderer.AuthState as ProfileViewState
import androidx.lifecycle.LifecycleOwner

internal class MoreViewBinder(
    private val view: MoreRenderer,
    private val feature: Feature<Intention, State, News>,
    private val analyticsTracker: ProfileReporter
) : Binder {

    override fun LifecycleOwner.observe() {
        bindViewState()
        bindIntents()
        bindSideEffects()
        bindNavigation()
    }

    // Reports view interactions to the analytics tracker
    private fun LifecycleOwner.bindNavigation() {
        // The view is also the source in bindIntents, so each action feeds both the analytics
        // reporter and the feature.
        bind(
            (view to analyticsTracker.toCollector())
                .toConnection {
                    mapInteractionToRoute(it)
                }
        )
    }

    /**
     * Returns an analytics payload, or null when an action is not tracked. Profile, cashback,
     * login, retry and Showed produce nothing. LogoutConfirmed reports the authentication event,
     * and Resumed reports the screen event.
     */
    private fun mapInteractionToRoute(interaction: MoreRenderer.ProfileAction): ParamsProvider? {
        return when (interaction) {
            ProfileAction.ProfileClicked -> null
            ProfileAction.PossibilitiesClicked -> MenuClickEvent.PossibilitiesClickEvent
            ProfileAction.ServicesClicked -> MenuClickEvent.ServicesClickEvent
            ProfileAction.WishlistClicked -> MenuClickEvent.WishlistClickEvent
            ProfileAction.HelpButtonClicked -> MenuClickEvent.HelpPageClickEvent
            ProfileAction.LogoutClicked -> MenuClickEvent.LogoutClickEvent
            ProfileAction.LogoutConfirmed -> AuthenticationEvent.INSTANCE
            ProfileAction.CashbackClicked -> null
            ProfileAction.Resumed -> ScreenEvent.Resumed
            ProfileAction.LoginClicked -> null
            ProfileAction.AboutClicked -> MenuClickEvent.AboutClickEvent
            ProfileAction.RetryProfileClicked -> null
            ProfileAction.Showed -> null
        }
    }

    private fun LifecycleOwner.bindSideEffects() {
        bind(
            (feature.sideEffects to view.asObserver())
                .toConnection {
                    mapSideEffectToViewEffect(it)
                }
        )
    }

    /**
     * Only the profile error, the logout confirmation and the two auth changes reach the view.
     * LoggedIn and LoggedOut both become AuthenticationUpdated, so the view receives the same
     * event after either one. Navigation-only news maps to null here because MoreBinder routes it.
     */
    private fun mapSideEffectToViewEffect(sideEffect: News): ProfileEvent? {
        return when (sideEffect) {
            News.ShowProfileError -> ProfileEvent.ProfileError
            News.AboutShown -> null
            News.PossibilitiesShown -> null
            News.HelpPageShown -> null
            News.ConfirmLogout -> ProfileEvent.ConfirmLogout
            News.LoggedIn -> ProfileEvent.AuthenticationUpdated
            News.LoggedOut -> ProfileEvent.AuthenticationUpdated
            News.ShowAuth -> null
            News.ProfileShown -> null
            News.ForceExit -> null
            News.ShowWishlist -> null
            is News.OpenUrl -> null
            News.ShowServices -> null
        }
    }

    private fun LifecycleOwner.bindIntents() {
        bind(
            (view to feature)
                .toConnection {
                    mapInteractionToIntent(it)
                }
        )
    }

    /**
     * The return type is non-null and the when lists every action, so no interaction is dropped on
     * its way to the feature. ProfileClicked and RetryProfileClicked both request ShowProfile.
     * Showed asks for user info, and CashbackClicked maps to ShowPremium.
     */
    private fun mapInteractionToIntent(interaction: ProfileAction): Intention {
        return when (interaction) {
            ProfileAction.ProfileClicked -> Intention.ShowProfile
            ProfileAction.RetryProfileClicked -> Intention.ShowProfile
            ProfileAction.PossibilitiesClicked -> Intention.ShowAppPossibilities
            ProfileAction.ServicesClicked -> Intention.ShowServices
            ProfileAction.WishlistClicked -> Intention.ShowWishlist
            ProfileAction.HelpButtonClicked -> Intention.ShowHelpPage
            ProfileAction.LogoutClicked -> Intention.ShowLogoutConfirmation
            ProfileAction.LogoutConfirmed -> Intention.Logout
            ProfileAction.CashbackClicked -> Intention.ShowPremium
            ProfileAction.Resumed -> Intention.Resumed
            ProfileAction.AboutClicked -> Intention.ShowAbout
            ProfileAction.LoginClicked -> Intention.Login
            ProfileAction.Showed -> Intention.GetUserInfo
        }
    }

    private fun LifecycleOwner.bindViewState() {
        bind(
            (feature to view)
                .toConnection {
                    mapStateToViewState(it)
                }
        )
    }

    /**
     * The checks are ordered, and loading wins over authentication. Example: isLoading=true with
     * isAuthenticated=true renders Logouting. isLoading=false with isAuthenticated=true renders
     * Authenticated. Only a state that is neither renders Anonymous.
     */
    private fun mapStateToViewState(newState: State): ProfileViewState {
        return when {
            newState.isLoading -> ProfileViewState.Logouting
            newState.isAuthenticated -> ProfileViewState.Authenticated
            else -> ProfileViewState.Anonymous
        }
    }
}
