/*
 * Runs an orders screen as a store. Each Intention goes to OrdersActor, which may return a Flow of
 * Effects. The reducer folds each Effect into State, and newsMapper maps an intention and an
 * optional effect to one-off News. The actual and archive lists are tracked separately, and
 * ordersType picks which one a load, retry or refresh fetches. The actor reads the current State
 * to choose between showing a load error in the list and only notifying, so lists that already
 * have Content survive a failed reload.
 */
package orders

import app.flower.FlowerStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import orders.OrdersFeature.Effect
import orders.OrdersFeature.Effect.ActualLoadError
import orders.OrdersFeature.Effect.ActualOrdersLoaded
import orders.OrdersFeature.Effect.ArchiveLoadError
import orders.OrdersFeature.Effect.ArchiveOrdersLoaded
import orders.OrdersFeature.Effect.NotifyErrorLoadingArchive
import orders.OrdersFeature.Effect.NotifyErrorLoadingOrders
import orders.OrdersFeature.Effect.OrdersTypeChanged
import orders.OrdersFeature.Effect.Refreshing
import orders.OrdersFeature.Effect.StartedArchiveLoading
import orders.OrdersFeature.Effect.StartedOrdersLoading
import orders.OrdersFeature.Effect.Unauth
import orders.OrdersFeature.Intention
import orders.OrdersFeature.News
import orders.OrdersFeature.OrdersActor
import orders.OrdersFeature.State

class OrdersFeature(
  checkAuthInteractor: AuthChecker,
  getOrders: GetOrdersInteractor
) : FlowerStore<Intention, Effect, State, News>(
  initialState = State(),
  actor = OrdersActor(checkAuthInteractor, getOrders),
  reducer = ::reducer,
  newsMapper = ::newsMapper,
) {

  sealed interface Intention {
    data object CheckAuth : Intention
    data class ChangeOrdersType(val ordersType: RouteStatus) : Intention
    data object Refresh : Intention
    data object OpenFeed : Intention
    data object Retry : Intention
    data object Login : Intention
    data class SelectOrder(val order: Route) : Intention
    data class OpenOrder(val order: Route) : Intention
  }

  sealed interface Effect {
    data object Refreshing : Effect
    data object StartedOrdersLoading : Effect
    data object StartedArchiveLoading : Effect
    data object Unauth : Effect
    data object NotifyErrorLoadingArchive : Effect
    data object NotifyErrorLoadingOrders : Effect
    data class ArchiveLoadError(val error: Throwable) : Effect
    data class ActualLoadError(val error: Throwable) : Effect
    data class ActualOrdersLoaded(val orders: List<List<Route>>) : Effect
    data class ArchiveOrdersLoaded(val orders: List<List<Route>>) : Effect
    data class OrdersTypeChanged(val ordersType: RouteStatus) : Effect
  }

  sealed interface News {
    data object OpenedFeed : News
    data object ShowAuth : News
    data object ErrorLoadingOrders : News
    data object ErrorLoadingArchive : News

    data class OrderOpened(val order: Route) : News
    data class OrderShown(val order: Route) : News
  }

  /**
   * Both lists start as Loading and isAuthorized starts false. Only the two Started…Loading
   * effects set isAuthorized to true; a passing auth check alone does not.
   */
  data class State(
    val isAuthorized: Boolean = false,
    val ordersType: RouteStatus = RouteStatus.Actual,
    val actual: OrdersState = OrdersState.Loading,
    val archive: OrdersState = OrdersState.Loading,
    val isRefreshing: Boolean = false
  )

  class OrdersActor(
    private val checkAuth: AuthChecker,
    private val getOrders: GetOrdersInteractor
  ) : (Intention, State) -> Flow<Effect>? {

    /**
     * Null is returned for intentions that only produce News, so they start no fetch and change no
     * State here.
     */
    override fun invoke(intention: Intention, state: State): Flow<Effect>? {
      return when (intention) {
        Intention.Refresh -> refresh(state)
        Intention.CheckAuth -> checkAuthAndLoad(state)
        Intention.Retry -> loadOrders(state)
        is Intention.ChangeOrdersType -> changeOrdersType(intention.ordersType, state)
        Intention.OpenFeed,
        is Intention.SelectOrder,
        is Intention.OpenOrder,
        Intention.Login -> null
      }
    }

    private fun changeOrdersType(
      ordersType: RouteStatus,
      state: State
    ): Flow<Effect>? {
      // Picking the type already shown yields no flow, so nothing is refetched.
      if (ordersType == state.ordersType) return null
      return flow {
        // The type switch is emitted before the fetch, so the reducer moves to the new tab before
        // any load effect arrives.
        emit(OrdersTypeChanged(ordersType))
        when (ordersType) {
          RouteStatus.Actual -> emitAll(getOrders(state.actual))
          RouteStatus.Archive -> emitAll(getArchive(state.archive))
        }
      }
    }

    /**
     * Authorization is read once, when this flow is built, not when it is collected.
     */
    private fun checkAuthAndLoad(state: State): Flow<Effect> {
      return if (checkAuth.isAuthorized()) {
        when (state.ordersType) {
          RouteStatus.Actual -> getOrders(state.actual)
          RouteStatus.Archive -> getArchive(state.archive)
        }
      } else {
        flowOf(Unauth)
      }
    }

    /**
     * Refreshing sets isRefreshing. Only a loaded, load-error or notify-error effect clears it;
     * the Started…Loading effects leave it untouched.
     */
    private fun refresh(state: State): Flow<Effect> = flow {
      emit(Refreshing)
      emitAll(loadOrders(state))
    }

    private fun loadOrders(state: State): Flow<Effect> {
      return when (state.ordersType) {
        RouteStatus.Actual -> getOrders(state.actual)
        RouteStatus.Archive -> getArchive(state.archive)
      }
    }

    /**
     * Each Result emitted by the fetch becomes one effect. With no archive Content yet, a failure
     * becomes ArchiveLoadError and replaces the list with the error. For example, if archive is
     * Content and the fetch fails, the effect is NotifyErrorLoadingArchive, so the reducer only
     * clears isRefreshing and newsMapper raises ErrorLoadingArchive.
     */
    private fun getArchive(archive: OrdersState): Flow<Effect> {
      return getOrders.fetchOrders(archive = true).map { result ->
        result.fold(
          onSuccess = { ArchiveOrdersLoaded(it) },
          onFailure = {
            if (archive !is OrdersState.Content) {
              ArchiveLoadError(it)
            } else {
              NotifyErrorLoadingArchive
            }
          },
        )
      }.onStart {
        // The loading placeholder appears only when there is no content, so reloading over a
        // loaded list does not blank it.
        if (archive !is OrdersState.Content) {
          emit(StartedArchiveLoading)
        }
      }
    }

    /**
     * Mirrors getArchive for the actual list. Here getOrders.fetchOrders reaches the interactor
     * property, while a call like getOrders(state.actual) with an OrdersState argument runs this
     * method.
     */
    private fun getOrders(orders: OrdersState): Flow<Effect> {
      return getOrders.fetchOrders(archive = false).map { result ->
        result.fold(
          onSuccess = { ActualOrdersLoaded(it) },
          onFailure = {
            if (orders is OrdersState.Content) {
              NotifyErrorLoadingOrders
            } else {
              ActualLoadError(it)
            }
          },
        )
      }.onStart {
        if (orders !is OrdersState.Content) {
          emit(StartedOrdersLoading)
        }
      }
    }
  }

  private companion object {
    /**
     * Each effect maps to the next State using only the effect and the current State.
     */
    private fun reducer(effect: Effect, state: State): State {
      return when (effect) {
        is ActualOrdersLoaded -> {
          state.copy(
            actual = OrdersState.Content(orders = effect.orders),
            isRefreshing = false
          )
        }
        is ArchiveOrdersLoaded -> {
          state.copy(
            archive = OrdersState.Content(orders = effect.orders),
            isRefreshing = false
          )
        }
        // Besides resetting the list to Loading, this forces ordersType to the list being loaded
        // and marks the user authorized.
        StartedOrdersLoading -> state.copy(
          actual = OrdersState.Loading,
          ordersType = RouteStatus.Actual,
          isAuthorized = true
        )
        StartedArchiveLoading -> state.copy(
          archive = OrdersState.Loading,
          ordersType = RouteStatus.Archive,
          isAuthorized = true
        )
        is ActualLoadError -> state.copy(
          actual = OrdersState.Error(effect.error),
          isRefreshing = false
        )
        is ArchiveLoadError -> state.copy(archive = OrdersState.Error(effect.error), isRefreshing = false)
        is OrdersTypeChanged -> state.copy(ordersType = effect.ordersType)
        Refreshing -> state.copy(isRefreshing = true)
        // Unauth drops everything, including loaded lists and the selected type, by returning the
        // default State.
        Unauth -> State()
        // These keep the current content and only end the refresh indicator; the error reaches the
        // user through News.
        NotifyErrorLoadingOrders,
        NotifyErrorLoadingArchive -> state.copy(isRefreshing = false)
      }
    }

    /**
     * Navigation intentions always map to News, whatever the effect. For other intentions, only
     * the two Notify effects produce News, so errors shown inline through ActualLoadError or
     * ArchiveLoadError raise none.
     */
    private fun newsMapper(intention: Intention, effect: Effect?, state: State): News? {
      return when (intention) {
        Intention.OpenFeed -> News.OpenedFeed
        Intention.Login -> News.ShowAuth
        is Intention.OpenOrder -> News.OrderOpened(intention.order)
        is Intention.SelectOrder -> News.OrderShown(intention.order)
        else -> {
          when (effect) {
            NotifyErrorLoadingOrders -> News.ErrorLoadingOrders
            NotifyErrorLoadingArchive -> News.ErrorLoadingArchive
            else -> null
          }
        }
      }
    }
  }
}
