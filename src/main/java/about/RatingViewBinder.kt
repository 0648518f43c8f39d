/*
 * Links the about screen's renderer, the rating feature, the event bus and analytics for the
 * lifetime of the LifecycleOwner. Five connections run side by side: feature news to renderer
 * rating effects, event-bus broadcasts under inEventId to intentions, feature state to the
 * renderer's user state, renderer interactions to intentions, and the Showed interaction to an
 * analytics event. Each connection goes through a companion mapping function that returns null for
 * input it does not carry.
 */
package about

import analytics.ProfileReporter
import analytics.toCollector
import androidx.lifecycle.LifecycleOwner
import app.callback.BroadcastEvent
import app.events2.ScreenEvent5
import app.eventbus.asFlowCollector
import app.flower.Feature
import app.flower.toConnection
import platform.Binder2
import eventbus.LifecycleAwareEventBus
import eventbus.asFlow

class RatingViewBinder(private val renderer: AboutRenderer,
                       private val feature: Feature<RatingFeature.Intention, RatingFeature.AuthState, RatingFeature.News>,
                       private val analyticsTracker: ProfileReporter,
                       private val eventBus: LifecycleAwareEventBus,
                       private val inEventId: String
) : Binder2 {

    override fun LifecycleOwner.observe() {
        bindConnection(
                (feature.news to renderer.asFlowCollector()).toConnection(::toRatingAction)
        )
        // Rating-dialog results reach the feature only through this event-bus connection under
        // inEventId, not from the renderer.
        bindConnection(
                (eventBus.asFlow(this, inEventId) to feature).toConnection(::sharedEventToIntention)
        )
        bindConnection(
                (feature to renderer).toConnection(::toViewAuthState)
        )
        bindConnection(
                (renderer to feature).toConnection(::interactionToIntention)
        )
        bindConnection(
                (renderer to analyticsTracker.toCollector()).toConnection(::toAnalyticsEvent)
        )
    }

    companion object {
        /**
         * Only the three rating-related news kinds reach the renderer; the navigation news is left
         * to RatingNavigationBinder.
         */
        private fun toRatingAction(news: RatingFeature.News): AboutRenderer.RatingEffect? {
            return when(news) {
                RatingFeature.News.RequestStoreRating -> AboutRenderer.RatingEffect.RequestAppStoreRating
                RatingFeature.News.ShowThanks -> AboutRenderer.RatingEffect.ShowAppRatingThanks
                // Ignored news, which comes from the dialog's Shown or Dismissed broadcasts, is
                // rendered as ThankYou.
                RatingFeature.News.Ignored -> AboutRenderer.RatingEffect.ThankYou
                RatingFeature.News.OpenStore,
                RatingFeature.News.Back,
                RatingFeature.News.RequestRating,
                is RatingFeature.News.OpenPdf -> null
            }
        }

        /**
         * Shown and Dismissed both become Intention.Ignored, RatingSubmitted passes rated and
         * rating through unchanged, and any other broadcast gives null.
         */
        private fun sharedEventToIntention(sharedEvent: BroadcastEvent): RatingFeature.Intention? {
            return when(sharedEvent) {
                SharedEvent.Dismissed,
                SharedEvent.Shown -> RatingFeature.Intention.Ignored
                is SharedEvent.RatingSubmitted -> RatingFeature.Intention.RatingDone(sharedEvent.rated, sharedEvent.rating)
                else -> null
            }
        }
        /**
         * A one-to-one mapping whose branches never return null, even though the return type
         * allows it.
         */
        private fun toViewAuthState(newState: RatingFeature.AuthState): AboutRenderer.UserState? {
            return when(newState) {
                RatingFeature.AuthState.Anonymous -> AboutRenderer.UserState.Anonymous
                RatingFeature.AuthState.Authenticated -> AboutRenderer.UserState.Authenticated
            }
        }

        private fun interactionToIntention(interaction: AboutRenderer.Event): RatingFeature.Intention? {
            return when(interaction) {
                AboutRenderer.Event.BackClicked -> RatingFeature.Intention.BackClicked
                AboutRenderer.Event.UserAgreementClicked -> RatingFeature.Intention.UserAgreementClicked
                AboutRenderer.Event.RateAppClicked -> RatingFeature.Intention.RateAppClicked
                // Showed produces no intention. toAnalyticsEvent reports it as
                // ScreenEvent5.AboutAppScreenEvent instead.
                AboutRenderer.Event.Showed -> null
                AboutRenderer.Event.AppStoreRateClicked -> RatingFeature.Intention.AppStoreRateClicked
                AboutRenderer.Event.TechnologyAgreementClicked -> RatingFeature.Intention.TechnologyAgreementClicked
            }
        }
        private fun toAnalyticsEvent(interaction: AboutRenderer.Event): ScreenEvent5? {
            return when(interaction) {
                AboutRenderer.Event.Showed -> ScreenEvent5.AboutAppScreenEvent
                else -> null
            }
        }
    }
}
