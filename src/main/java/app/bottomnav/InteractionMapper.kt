/*
 * Turns bottom-navigation UI actions into screen-view analytics events. Each Show action picks the
 * event type for its tab and passes the route of the fragment that was on screen when the action
 * happened. The fragment's concrete class decides that route. Unknown fragments give a null route,
 * and any action that is not a Show action gives no event.
 */
package app.bottomnav

import analytics.ParamsProvider
import analytics2.ScreenRoute
import androidx.fragment.app.Fragment
import app.auth.NavigationFragment
import app.dlcs.VenueDlcFragment
import app.events2.ScreenViewEvent
import app.more.ShellFragment
import refund.OrderFragment
import app.promo.PromoPageFragment
import customerevent.CustomerEventFragment
import feed2.RendererFragment
import onboarding.FullScreenDialogFragment
import onboarding.OnboardingStep
import onboarding.OnboardingView
import services.HostFragment

class InteractionMapper : (BottomNavUi.UiAction) -> ParamsProvider? {

    /**
     * A null fragment, or any class not listed, falls through to else and yields a null route.
     */
    private fun mapFragmentToTarget(fragment: Fragment?): ScreenRoute? {
        return when (fragment) {
            is FullScreenDialogFragment -> when ((fragment.coordinator.stateValue as? OnboardingView.State.PageState)?.page) {
                OnboardingStep.Second -> ScreenRoute.Onboarding1Route
                OnboardingStep.Third -> ScreenRoute.Onboarding2Route
                OnboardingStep.Forth -> ScreenRoute.Onboarding3Route
                else -> ScreenRoute.Onboarding4Route
            }

            is NavigationFragment -> ScreenRoute.AuthRoute
            is HostFragment -> ScreenRoute.ProfileServicesRoute
            is CustomerEventFragment -> ScreenRoute.EventCardRoute(fragment.getStoredValue())
            is RendererFragment -> ScreenRoute.AfishaRoute
            is VenueDlcFragment -> ScreenRoute.OnlineRoute
            is ShellFragment -> ScreenRoute.ProfileRoute
            is OrderFragment -> ScreenRoute.TicketRefundRoute
            is PromoPageFragment -> ScreenRoute.PromoRoute(fragment.promoId)
            else -> null
        }
    }

    /**
     * Narrows the declared ParamsProvider? return type to ScreenViewEvent?.
     */
    override fun invoke(interaction: BottomNavUi.UiAction): ScreenViewEvent? {
        // Example: ShowFeed with a PromoPageFragment on screen yields
        // PosterScreenView(PromoRoute(promoId)). Any action not listed here yields null.
        return when (interaction) {
            is BottomNavUi.UiAction.ShowFeed -> ScreenViewEvent.PosterScreenView(mapFragmentToTarget(interaction.currentFragment))
            is BottomNavUi.UiAction.ShowOnline -> ScreenViewEvent.OnlineScreenView(mapFragmentToTarget(interaction.currentFragment))
            is BottomNavUi.UiAction.ShowMore -> ScreenViewEvent.ProfileScreenView(mapFragmentToTarget(interaction.currentFragment))
            is BottomNavUi.UiAction.ShowMyOrders -> ScreenViewEvent.MyOrdersScreenView(mapFragmentToTarget(interaction.currentFragment))
            is BottomNavUi.UiAction.ShowFavorites -> ScreenViewEvent.FavouriteScreenView(mapFragmentToTarget(interaction.currentFragment))
            else -> null
        }
    }
}
