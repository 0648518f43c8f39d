/*
 * Binds the promo store to its UI. Store states become content, UI events become store actions or
 * analytics, and store commands become navigation events handed to the coordinator. Commands are
 * connected once in init. State, action and analytics bindings are made on every call to render.
 */
package app.promo

import analytics.ParamsProvider
import analytics.ProfileReporter
import androidx.lifecycle.LifecycleOwner
import app.events2.ScreenEvents
import mvi.MviBinder
import navigation.NavEvent
import navigation.SuspendingConsumer

internal class PromoPresenter(
    lifecycleOwner: LifecycleOwner,
    private val feature: PromoPageStore,
    coordinator: SuspendingConsumer,
    private val analyticsTracker: ProfileReporter,
) : MviBinder<PromoPageUi>(lifecycleOwner) {

    init {
        feature.labels()
            .connectLiveData(coordinator)
            .mapState { mapEffect(coordinator, it) }
            .bindLiveDataConnection()
    }

    /**
     * Every command leads to exactly one navigation event, and only DeeplinkCommand may also send
     * a second one straight to the coordinator.
     */
    private fun mapEffect(coordinator: SuspendingConsumer, effect: PromoPageStore.Command): NavEvent = when (effect) {
        is PromoPageStore.Command.CloseCommand -> PromoEvent.BackEvent
        is PromoPageStore.Command.EventCommand -> PromoEvent.EventDetailsEvent(effect.eventId)
        is PromoPageStore.Command.WishlistCommand -> PromoEvent.OpenEventByIdEvent(effect.eventId)
        is PromoPageStore.Command.UrlCommand -> PromoEvent.OpenUrlEvent(effect.url)
        is PromoPageStore.Command.FeedCommand -> PromoEvent.OpenFeedEvent(effect.feedUrl)
        is PromoPageStore.Command.DeeplinkCommand -> {
            // A deeplink that is itself a navigation event is forwarded, the promo screen is closed either way
            (effect.deeplink as? NavEvent)?.let { coordinator.process(it) }
            PromoEvent.BackEvent
        }
    }

    /**
     * imageUrl takes precedence. When both imageUrl and imageEncoded are set, the URI is used, and
     * when both are null the content has no image.
     */
    private fun mapState(newState: PromoPageStore.State): PromoPageUi.State = PromoPageUi.State.Content(
        title = newState.promoPage.title,
        text = newState.promoPage.content,
        image = newState.promoPage.imageUrl?.let(PromoPageUi.ImageSource::Uri)
            ?: newState.promoPage.imageEncoded?.let(PromoPageUi.ImageSource::Encoded),
        promoId = newState.promoPage.id,
    )

    /**
     * Promo taps give no store action (null), while Close and Primary give no analytics. Each
     * event therefore reaches the store or the tracker, never both.
     */
    private fun mapInteractionToAction(interaction: PromoPageUi.Event) = when (interaction) {
        is PromoPageUi.Event.Close -> PromoPageStore.Action.ClosePromo
        is PromoPageUi.Event.Primary-> PromoPageStore.Action.PrimaryAction
        is PromoPageUi.Event.Promo -> null
    }

    private fun mapInteractionToAnalytics(interaction: PromoPageUi.Event): ParamsProvider? = when (interaction) {
        is PromoPageUi.Event.Close, PromoPageUi.Event.Primary -> null
        is PromoPageUi.Event.Promo -> ScreenEvents.PromoScreenEvent(interaction.promoId)
    }


    /**
     * The store's states and the view's events are both bound here, so a new view is connected to
     * the store each time render is called.
     */
    override fun render(view: PromoPageUi) {
        feature.states()
            .connectLiveData(view)
            .mapState(::mapState)
            .bindLiveDataConnection()

        view.connectFlowObserver(feature)
            .mapAction(::mapInteractionToAction)
            .bindObserverConnection()

        // The same view events are also fed to the tracker, and only Promo taps map to a tracker
        // event.
        observeFlowTransformed(view, analyticsTracker, ::mapInteractionToAnalytics)
    }
}
