/*
 * Wires an onboarding feature to its view, a navigation consumer and an analytics reporter through
 * MviBinder. Construction binds the feature's news stream twice: once mapped to navigation events
 * for the coordinator, and once mapped to analytics events for the tracker. render then binds
 * feature state to the view as a PageState. It also binds the view's events back to the feature as
 * wishes and to the tracker as click events. Each mapping function returns null for inputs that
 * have no counterpart.
 */
package onboarding

import analytics.ParamsProvider
import analytics.ProfileReporter
import analytics2.ScreenRoute
import androidx.lifecycle.LifecycleOwner
import app.events2.OnboardingEvent2
import app.events2.ScreenEvent5
import mvi.MviBinder
import navigation.NavEvent
import navigation.SuspendingConsumer
import onboarding.OnboardingFeature.Notice.HideNotice
import onboarding.OnboardingFeature.Notice.ShowNotice
import onboarding.OnboardingFeature.Wish.CompleteWish
import onboarding.OnboardingFeature.Wish.NextWish
import onboarding.OnboardingFeature.Wish.PauseWish
import onboarding.OnboardingFeature.Wish.PreviousWish
import onboarding.OnboardingFeature.Wish.StartWish
import onboarding.OnboardingStep.First
import onboarding.OnboardingStep.Forth
import onboarding.OnboardingStep.Second
import onboarding.OnboardingStep.Third

class OnboardingPresenter(
    lifecycleOwner: LifecycleOwner,
    private val feature: OnboardingFeature,
    coordinator: SuspendingConsumer,
    private val analyticsTracker: ProfileReporter
) : MviBinder<OnboardingView>(lifecycleOwner) {

    /**
     * Only ShowNotice produces a navigation event, and that event carries the notice's visibility.
     * RootEventHandler reacts to the resulting ShowPage event. HideNotice yields null.
     */
    private fun toRouterEvent(notice: OnboardingFeature.Notice): NavEvent? {
        return when (notice) {
            is ShowNotice -> ChipContainerResolver.ShowPage(notice.isVisible)
            is HideNotice -> null
        }
    }

    /**
     * Both notice kinds are reported only when visible: ShowNotice as an OnboardingEvent2 with the
     * page's route, and HideNotice as the page's ScreenEvent5. For example, a visible ShowNotice
     * on Third gives OnboardingEvent2(Onboarding3Route).
     */
    private fun toAnalyticsEvent(notice: OnboardingFeature.Notice): ParamsProvider? {
        return when (notice) {
            is ShowNotice -> {
                if (notice.isVisible) {
                    OnboardingEvent2(
                        when (notice.page) {
                            First -> ScreenRoute.Onboarding1Route
                            Second -> ScreenRoute.Onboarding2Route
                            Third -> ScreenRoute.Onboarding3Route
                            Forth -> ScreenRoute.Onboarding4Route
                        }
                    )
                } else null
            }

            is HideNotice -> {
                if (notice.isVisible) {
                    when (notice.page) {
                        First -> ScreenEvent5.Onboarding1
                        Second -> ScreenEvent5.Onboarding2
                        Third -> ScreenEvent5.Onboarding3
                        Forth -> ScreenEvent5.Onboarding4
                    }
                } else null
            }
        }
    }

    /**
     * Flattens feature state into one PageState holding the current page, the pause flag and each
     * page's progress, in page order.
     */
    private fun toViewState(newState: OnboardingFeature.State): OnboardingView.State {
        return OnboardingView.State.PageState(
            newState.page,
            newState.isProgressPaused,
            newState.getFirstPageProgress(),
            newState.getSecondPageProgress(),
            newState.getThirdPageProgress(),
            newState.getForthPageProgress()
        )
    }

    /**
     * Continue and SwipeUp both map to CompleteWish. PageSelected and any unlisted event yield no
     * wish.
     */
    private fun toFeatureInput(interaction: OnboardingView.Event): OnboardingFeature.Wish? {
        return when (interaction) {
            is OnboardingView.Event.PageSelected -> null
            is OnboardingView.Event.Continue -> CompleteWish
            OnboardingView.Event.SwipeUp -> CompleteWish
            is OnboardingView.Event.Back -> PreviousWish
            is OnboardingView.Event.Retry -> NextWish
            OnboardingView.Event.Skip -> PauseWish
            OnboardingView.Event.SwipeEnd -> StartWish
            else -> null
        }
    }

    /**
     * Only PageSelected is reported. An animated selection gives the page's ScreenEvent5, while a
     * non-animated one gives Unspecified whatever the page. For example, PageSelected on Second,
     * not animated, gives Unspecified.
     */
    private fun toClickAnalyticsEvent(interaction: OnboardingView.Event): ParamsProvider? {
        return when (interaction) {
            is OnboardingView.Event.PageSelected -> {
                if (interaction.isAnimated) {
                    when (interaction.page) {
                        First -> ScreenEvent5.Onboarding1
                        Second -> ScreenEvent5.Onboarding2
                        Third -> ScreenEvent5.Onboarding3
                        Forth -> ScreenEvent5.Onboarding4
                    }
                } else {
                    ScreenEvent5.Unspecified
                }

            }
            else -> null
        }
    }

    /**
     * Bound once at construction, independent of render, so news reaches both the coordinator and
     * the tracker.
     */
    init {
        bindLiveDataConnection(
            feature.news()
                .connectLiveData(coordinator)
                .withLiveDataConnector {
                    toRouterEvent(it)
                }
        )
        bindLiveDataPair(
            (feature.news() to analyticsTracker)
                .pairConnection { toAnalyticsEvent(it) }
        )
    }

    /**
     * Binds state to the view and the view's events to the feature and tracker. Unlike init, these
     * bindings need a view and are made on every call.
     */
    override fun render(view: OnboardingView) {
        bindLiveDataConnection(
            feature.state()
                .connectLiveData(view)
                .withLiveDataConnector { toViewState(it) }
        )
        view.connectFlowObserver(feature)
            .withObserverConnector {
                toFeatureInput(it)
            }
            .observeConnection()
        view.connectFlowObserver(analyticsTracker)
            .withObserverConnector {
                toClickAnalyticsEvent(it)
            }
            .observeConnection()
    }
}
