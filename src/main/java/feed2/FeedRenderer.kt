/*
 * Connects a Compose feed screen to a renderer that turns user input into FeedAction values and
 * turns state and one-off UI events back into screen output. The latest FeedContent is collected
 * from stateFlow and drawn, and the clicks, scrolls and shows it reports through the FeedActions
 * methods each become a react call with a matching action. One-off UiEvents from the delegated
 * event bus are matched by type and shown through one shared screen host, and the buttons of each
 * dialog or sheet again call react. Pausing the lifecycle reports the pause and then closes the
 * host.
 */
package feed2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import app.collection2.CollectionKey
import app.collection2.EventsCollection
import app.collection2.FeedItem
import app.content.CompositeFilter
import app.content.Event
import app.content.PromoBanner
import app.eventbus.EventBus
import app.eventbus.EventChannel
import platform.Renderer
import app.badge2.DesignSystemTheme as AppTheme

import java.time.LocalDate

import ru.telvolin.cashback_sdk.ui.MtsCashBackBadge

import ui.event2.ShowAnonymousAlertUiEvent
import ui.event2.ShowAnonymousLikeAlertUiEvent
import ui.event2.AskToEnableGeolocationUiEvent
import ui.event2.ShowContentRatingThanksUiEvent
import ui.event2.RequestAppStoreRatingUiEvent
import ui.event2.ShowVenueRecommendationUiEvent
import ui.event2.ShowErrorAddingNearVenueUiEvent
import ui.event2.NewReviewUiEvent
import ui.event2.ReviewSentSuccessfullyUiEvent
import ui.event2.ShowReviewCloseConfirmationUiEvent
import ui.event2.ShowCalendarDismissedUiEvent
import ui.event2.ShowCalendarUiEvent
import ui.event2.ShowLocationChangedUiEventUiEvent as ShowLocationChangedUiEvent
import ui.event2.UpdateCashbackUiEvent
import ui.event2.UiEvent

/**
 * Rendering starts from FeedContent.initial() before any state arrives. Publishing and collecting
 * UiEvents come from the EventChannel delegate, while FeedActions is implemented here.
 */
class FeedRenderer(
  lifecycleOwner: LifecycleOwner,
  view: ComposeView,
  private val fragmentManager: FragmentManager,
  requestKey: String,
  bundleKey: String
) : Renderer<FeedAction, FeedContent>(lifecycleOwner, FeedContent.initial()),
  EventBus<UiEvent> by EventChannel(), FeedContent.FeedActions {

  /**
   * Stays null until onCashbackBadgeUpdated supplies a badge. While it is null, attachBadge does
   * nothing and the cashback event receives null.
   */
  private var cashbackBadge: MtsCashBackBadge? = null
  /**
   * Built once from the fragment manager and the root of the given view rather than the
   * ComposeView itself. Every dialog, sheet and calendar in SetupEvents goes through this host,
   * which lets onPause dismiss what it shows with a single close call.
   */
  private val viewHost: ScreenHost = DateRangePickerHost(fragmentManager, view.rootView)

  init {
    lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
      override fun onPause(owner: LifecycleOwner) {
        // Runs on every pause. Paused is dispatched first and the host is closed only after it.
        react(FeedAction.Paused)
        viewHost.close()
      }
    })

    view.setContent {
      AppTheme {
        // Each new value emitted by stateFlow becomes state here, so the content below recomposes
        // with it.
        val feedContent by stateFlow.collectAsState()
        feedContent.Render(this)
        // Called inside the composition because it reads LocalContext. The two keys are forwarded
        // unchanged to the review sheet.
        SetupEvents(fragmentManager, requestKey, bundleKey)
      }
    }
  }

  @Composable
  private fun SetupEvents(fragmentManager: FragmentManager, requestKey: String, bundleKey: String) {
    // Only a composable can read LocalContext. Its resources are used just for the review sheet.
    val context = LocalContext.current
    // Each branch only shows UI and wires its buttons back to react, so any dialog outcome reaches
    // the renderer only as a FeedAction. The when has no else branch, so a UiEvent type not listed
    // here is ignored.
    events.launchCollect { event->
      when (event) {
        
        is UpdateCashbackUiEvent -> event.showBadge(cashbackBadge, fragmentManager)
        
        is ShowAnonymousAlertUiEvent -> event.show(
          viewHost,
          { react(FeedAction.AuthorizeClicked) },
          { react(FeedAction.CancelAuthorizeClicked) }
        )
        is ShowAnonymousLikeAlertUiEvent -> event.showAuthAlert(viewHost) {
          react(FeedAction.AuthorizeClicked)
        }
        is AskToEnableGeolocationUiEvent -> event.showGeolocationRequest(
          viewHost,
          { react(FeedAction.EnableGeolocationClicked) },
          { react(FeedAction.CancelEnablingLocationClicked) }
        )
        
        is ShowContentRatingThanksUiEvent -> event.showContentRatingThanks(viewHost)
        is RequestAppStoreRatingUiEvent -> event.showStoreRatingRequest(viewHost) {
          react(FeedAction.AppStoreRateClicked)
        }
        is ShowVenueRecommendationUiEvent -> {
          // Takes four callbacks: add or cancel for a given near venue, plus a notice when the
          // recommendation is hidden and another when it is shown. Each becomes its own action.
          event.showVenueRecommendation(
            viewHost,
            { nearVenue -> react(FeedAction.AddNearVenueClicked(nearVenue)) },
            { nearVenue -> react(FeedAction.CancelAddingNearVenueClicked(nearVenue)) },
            { react(FeedAction.VenueRecommendationHided) },
            { react(FeedAction.VenueRecommendationShowed) }
          )
        }
        is ShowErrorAddingNearVenueUiEvent -> {
          // The retry callback carries the same near venue back, so the add can be attempted again
          // for it.
          event.showErrorAddingNearVenue(viewHost) { nearVenue ->
            react(FeedAction.RetryAddingViewClicked(nearVenue))
          }
        }
        
        is NewReviewUiEvent -> event.showReviewSheet(
          viewHost,
          context.resources,
          requestKey,
          bundleKey
        ) { liveId ->
          react(FeedAction.NewReviewClosed(liveId))
        }
        is ReviewSentSuccessfullyUiEvent -> event.show(viewHost) {
          // The value the success screen passes back becomes the payload of
          // NewReviewSuccessClosed.
          react(FeedAction.NewReviewSuccessClosed(it))
        }
        is ShowReviewCloseConfirmationUiEvent -> event.showReviewCloseConfirmation(
          viewHost,
          { react(FeedAction.ReviewLaterClicked) },
          { liveId ->
            react(
              FeedAction.DoNotReviewClicked(
                liveId
              )
            )
          },
          { react(FeedAction.CanceledReviewCloseConfirmation) }
        )
        
        is ShowCalendarDismissedUiEvent -> event.show(viewHost)
        is ShowCalendarUiEvent -> event.showCalendar(
          viewHost, { first, second ->
            react(
              FeedAction.ApplyCalendarFilterClicked(first, second)
            )
          }, { react(FeedAction.CalendarShowed) })
        
        
        is ShowLocationChangedUiEvent -> {
          // The chosen region travels in the yes action, while the no action carries nothing.
          event.showChangeLocation(
            viewHost,
            { region -> react(FeedAction.ChangeLocationYesClicked(region)) },
            { react(FeedAction.ChangeLocationNoClicked) }
          )
        }
      }
    }
  }

  /**
   * Does nothing while no badge has been supplied. It runs both on resume and when a new badge
   * arrives, so the badge gets the fragment manager whichever of the two comes first.
   */
  private fun attachBadge() {
    cashbackBadge?.attachFragmentManager(fragmentManager)
  }

  /**
   * Each FeedActions override from here on translates one callback from the rendered feed into one
   * FeedAction.
   */
  override fun onFilterClick() {
    react(FeedAction.FilterClicked)
  }

  override fun onCityClick() {
    react(FeedAction.CityClicked)
  }

  fun onHiddenChanged(isHidden: Boolean) {
    react(FeedAction.HiddenChanged(isHidden))
  }

  /** RendererFragment's name for onResumed. */
  fun onResume(isHidden: Boolean) = onResumed(isHidden)

  /**
   * Attaches the badge before reporting the resume, so a badge supplied earlier is bound to the
   * fragment manager again on every resume.
   */
  fun onResumed(isHidden: Boolean) {
    attachBadge()
    react(FeedAction.Resumed(isHidden))
  }

  override fun onCompositeFilterClick(filter: CompositeFilter) {
    react(FeedAction.CompositeFilterClicked(filter))
  }

  override fun onDateClick(from: LocalDate?, to: LocalDate?) {
    react(FeedAction.CalendarItemClicked(from, to))
  }

  override fun onSearchClick() {
    react(FeedAction.SearchClicked)
  }

  /**
   * Replaces any earlier badge and attaches the new one at once instead of waiting for the next
   * resume.
   */
  override fun onCashbackBadgeUpdated(cashbackBadge: MtsCashBackBadge) {
    this.cashbackBadge = cashbackBadge
    attachBadge()
  }

  override fun onEventLiked(event: Event, feedItem: FeedItem, modalName: String?) {
    react(FeedAction.EventLiked(event, feedItem, modalName))
  }

  override fun onCalendarClick(isVisible: Boolean) {
    react(FeedAction.CalendarClicked)
  }

  override fun onEvaluateClick() {
    react(FeedAction.EvaluateAppClicked)
  }

  override fun onMonthClick(month: String) {
    react(FeedAction.MonthClicked(month))
  }

  override fun onPromoBannerShowed(promoBanner: PromoBanner, index: Int) {
    react(FeedAction.PromoBannerShowed(promoBanner, index))
  }

  override fun onEvaluateCloseClick() {
    react(FeedAction.CloseEvaluateAppClicked)
  }

  override fun onPromoBannerClick(promoBanner: PromoBanner, index: Int) {
    react(FeedAction.PromoBannerClicked(promoBanner, index))
  }

  override fun onLoadMore() {
    react(FeedAction.LoadMore)
  }

  override fun onEventClicked(event: Event, feedItemKey: CollectionKey, modalName: String?) {
    react(FeedAction.EventClicked(event, feedItemKey, modalName))
  }

  override fun onCollectionShowAllClick(eventsCollection: EventsCollection, modalName: String?) {
    react(FeedAction.AllEventsClicked(eventsCollection, modalName))
  }

  override fun onFirstScroll() {
    react(FeedAction.CalendarFirstScrolled)
  }

  override fun onRetry() {
    react(FeedAction.RetryClicked)
  }

  /**
   * Holds three of the constructor's inputs. The request and bundle keys are not among them.
   */
  data class Deps(
    val lifecycleOwner: LifecycleOwner,
    val view: ComposeView,
    val fragmentManager: FragmentManager,
  )
}
