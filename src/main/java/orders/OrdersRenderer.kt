/*
 * Hosts the orders screen in a ComposeView. Each ViewState from the inherited stateFlow is matched
 * to a render call, and UI callbacks become OrdersAction values passed to react. One-off
 * OrdersEffect values travel the other way through an EventChannel, and setupEvents collects them
 * to show a toast. The class observes its owner's lifecycle so that every resume reports
 * BecomeVisible. The initial state given to the superclass is UnauthorizedRender.
 */
package orders

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.eventbus.EventBus
import app.eventbus.EventChannel
import kotlinx.coroutines.flow.Flow
import platform.Renderer
import orders.OrdersRenderer.OrdersAction
import orders.OrdersRenderer.OrdersEffect
import orders.OrdersRenderer.ViewState
import app.badge2.DesignSystemTheme as AppTheme
import app.badge2.Toast
import app.badge2.ToastDefaults
import app.badge2.ToastState
import app.badge2.rememberToastState
import app.badge2.show
import app.resourceids.IconResIds

class OrdersRenderer(
  lifecycleOwner: LifecycleOwner,
  view: ComposeView
) : Renderer<OrdersAction, ViewState>(
  lifecycleOwner,
  UnauthorizedRender
), EventBus<OrdersEffect>, DefaultLifecycleObserver {
  private val eventBus = EventChannel<OrdersEffect>()
  /**
   * Filled inside composition for every OrdersType before the when block reads it, so getValue
   * always finds the selected tab's entry. Each tab keeps its own scroll position across tab
   * switches.
   */
  private val tabStates = mutableMapOf<OrdersType, LazyListState>()

  init {
    // Registers for the onResume and onDestroy callbacks below; onDestroy removes the observer
    // again.
    lifecycleOwner.lifecycle.addObserver(this)

    view.setContent {
      AppTheme {
        // one scroll state per tab, kept across recompositions
        for (tab in OrdersType.entries) {
          tabStates[tab] = rememberLazyListState()
        }

        val viewState by stateFlow.collectAsState()
        when (val buyScreenState = viewState) {
          is EmptyRender -> buyScreenState.render(
            onTabSelect = ::onTabSelect,
            onSelectEventClicked = { react(OrdersAction.SelectEventClicked) }
          )
          is ErrorRender -> buyScreenState.render(::onTabSelect, { react(OrdersAction.RetryClicked) })
          is LoadingRender -> buyScreenState.render(::onTabSelect)
          is OrdersRender -> buyScreenState.renderOrdersList(
            tabStates.getValue(buyScreenState.tab),
            ::onTabSelect,
            { order -> react(OrdersAction.ArchiveOrderClicked(buyScreenState.tab, order)) },
            { order -> react(OrdersAction.ActualOrderClicked(buyScreenState.tab, order)) }
          ) {
            react(OrdersAction.Refreshed)
          }
          is UnauthorizedRender -> buyScreenState.render { react(OrdersAction.LoginClicked) }
        }

        val state = rememberToastState()

        Toast(state)
        // Keyed on the toast state, so effect collection is launched once per ToastState rather
        // than on every recomposition.
        remember(state) { setupEvents(state) }
      }
    }
  }

  /**
   * The when is an exhaustive expression, so any new OrdersType entry must be given a matching
   * action before this compiles.
   */
  private fun onTabSelect(tab: OrdersType) {
    react(
      when (tab) {
        OrdersType.Actual -> OrdersAction.ActualTabSelected
        OrdersType.Archive -> OrdersAction.ArchiveTabSelected
      }
    )
  }

  private fun setupEvents(toastState: ToastState) {
    launchCollect(events) {
      when (it) {
        OrdersEffect.ErrorLoadingOrders -> {
          showLoadErrorMessage(toastState)
        }
      }
    }
  }

  private fun showLoadErrorMessage(toastState: ToastState) {
    toastState.show(
      message = "Не удалось загрузить заказы",
      icon = ToastDefaults.toastIcon(IconResIds.error) { AppTheme.colors.negative }
    )
  }

  /**
   * Effects sent here reach collectors of events, which setupEvents attaches to show the
   * load-error toast.
   */
  override suspend fun send(event: OrdersEffect) {
    eventBus.send(event)
  }

  override val events: Flow<OrdersEffect>
    get() = eventBus.events

  override fun onDestroy(owner: LifecycleOwner) {
    lifecycleOwner.lifecycle.removeObserver(this)
  }

  /**
   * Fires on every resume, including the first, so the screen is told each time it becomes
   * visible.
   */
  override fun onResume(owner: LifecycleOwner) {
    react(OrdersAction.BecomeVisible)
  }

  sealed interface ViewState

  sealed interface OrdersEffect {
    data object ErrorLoadingOrders : OrdersEffect
  }

  sealed interface OrdersAction {
    data object BecomeVisible : OrdersAction

    data object LoginClicked : OrdersAction

    data object ActualTabSelected : OrdersAction
    data object ArchiveTabSelected : OrdersAction

    /**
     * Carries the tab along with the clicked order, so the handler can tell which list the order
     * came from.
     */
    class ActualOrderClicked(val tab: OrdersType, val order: Route2) : OrdersAction
    class ArchiveOrderClicked(val tab: OrdersType, val order: Route2) : OrdersAction

    data object Refreshed : OrdersAction

    data object RetryClicked : OrdersAction
    data object SelectEventClicked : OrdersAction
  }
}
