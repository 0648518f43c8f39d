/*
 * Connects the orders screen's view to its feature through three bindings made when observe()
 * runs: feature state becomes one view state, view actions become feature intentions, and order
 * clicks also become analytics events. The view-state mapping picks exactly one renderer per state
 * by checking authorization, the selected tab's load state, and whether any order groups remain.
 * Both action mappings switch over every action without an else branch, so a new action needs a
 * branch in each.
 */
package orders

import analytics.ProfileReporter
import analytics.toCollector
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.flower.Feature
import app.flower.selectTo
import binding.Binder
import tracking.AnalyticsAction

internal class OrdersPresenter(
    private val view: OrdersRenderer,
    private val feature: Feature<OrdersFeature.Intention, OrdersFeature.State, OrdersFeature.News>,
    private val enableArchive: Boolean,
    private val fragmentManager: FragmentManager,
    private val analyticsTracker: ProfileReporter,
) : Binder {

    /**
     * Flattens the selected tab's grouped orders into list items, and a tab whose state is not
     * Content yields an empty list. Empty groups are dropped, one-order groups become SingleItem
     * and larger ones become MultipleItem, so [[a], [b, c], []] gives [SingleItem(a),
     * MultipleItem([b, c])].
     */
    private fun buildItems(state: OrdersFeature.State): List<OrderItem> {
        val items = when (state.ordersType) {
            FragmentTags.Actual ->
                (state.actual as? OrdersState.Content)?.orders
            FragmentTags.Archive ->
                (state.archive as? OrdersState.Content)?.orders
        }.orEmpty().mapNotNull { list ->
            when (list.size) {
                0 -> null
                1 -> OrderItem.SingleItem(list.single())
                else -> OrderItem.MultipleItem(list)
            }
        }

        return items
    }

    /**
     * True when the selected tab's state is Error, and the other tab's state is ignored. && binds
     * tighter than ||, so each tab check pairs with that tab's own state.
     */
    private fun isEmptyState(
        state: OrdersFeature.State,
    ): Boolean {
        return state.ordersType == FragmentTags.Actual
                && state.actual is OrdersState.Error
                || state.ordersType == FragmentTags.Archive
                && state.archive is OrdersState.Error
    }

    /**
     * True when the selected tab's state is Loading, using the same tab pairing as isEmptyState.
     */
    private fun isErrorState(
        state: OrdersFeature.State,
    ): Boolean {
        return state.ordersType == FragmentTags.Actual
                && state.actual is OrdersState.Loading
                || state.ordersType == FragmentTags.Archive
                && state.archive is OrdersState.Loading
    }

    /**
     * Only the two order-click actions produce analytics events, each carrying the tab, the order
     * id, its updatedAt as text and its address. Every other action maps to null.
     */
    private fun bindAnalytics(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.bind(
            view to analyticsTracker.toCollector() selectTo { reaction ->
                when (reaction) {
                    is OrdersRenderer.OrdersAction.ActualOrderClicked ->
                        AnalyticsAction.ActualClick(
                            when (reaction.tab) {
                                FragmentTags.Actual -> AnalyticsAction.Tab.Actual
                                FragmentTags.Archive -> AnalyticsAction.Tab.Archive
                            },
                            AnalyticsAction.ImageUrl(reaction.order.orderId),
                            AnalyticsAction.Timestamp(reaction.order.updatedAt.toString()),
                            AnalyticsAction.Address(reaction.order.address),
                        )
                    is OrdersRenderer.OrdersAction.ArchiveOrderClicked ->
                        AnalyticsAction.ArchiveClick(
                            when (reaction.tab) {
                                FragmentTags.Actual -> AnalyticsAction.Tab.Actual
                                FragmentTags.Archive -> AnalyticsAction.Tab.Archive
                            },
                            AnalyticsAction.ImageUrl(reaction.order.orderId),
                            AnalyticsAction.Timestamp(reaction.order.updatedAt.toString()),
                            AnalyticsAction.Address(reaction.order.address),
                        )
                    OrdersRenderer.OrdersAction.Refreshed -> null
                    OrdersRenderer.OrdersAction.ActualTabSelected -> null
                    OrdersRenderer.OrdersAction.ArchiveTabSelected -> null
                    OrdersRenderer.OrdersAction.BecomeVisible -> null
                    OrdersRenderer.OrdersAction.RetryClicked -> null
                    OrdersRenderer.OrdersAction.SelectEventClicked -> null
                    OrdersRenderer.OrdersAction.LoginClicked -> null
                }
            }
        )
    }

    /**
     * Archive order clicks map to null here, so analytics reports them but they open nothing. Tab
     * selection, visibility, retry, login, feed and refresh each map to one intention.
     */
    private fun bindFeatureActions(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.bind(
            view to feature selectTo { reaction ->
                when (reaction) {
                    is OrdersRenderer.OrdersAction.ActualOrderClicked ->
                        OrdersFeature.Intention.OpenOrder(reaction.order)
                    is OrdersRenderer.OrdersAction.ArchiveOrderClicked -> null
                    OrdersRenderer.OrdersAction.ActualTabSelected ->
                        OrdersFeature.Intention.ChangeOrdersType(FragmentTags.Actual)
                    OrdersRenderer.OrdersAction.ArchiveTabSelected ->
                        OrdersFeature.Intention.ChangeOrdersType(FragmentTags.Archive)
                    OrdersRenderer.OrdersAction.BecomeVisible -> OrdersFeature.Intention.CheckAuth
                    OrdersRenderer.OrdersAction.RetryClicked -> OrdersFeature.Intention.Retry
                    OrdersRenderer.OrdersAction.SelectEventClicked -> OrdersFeature.Intention.OpenFeed
                    OrdersRenderer.OrdersAction.LoginClicked -> OrdersFeature.Intention.Login
                    OrdersRenderer.OrdersAction.Refreshed -> OrdersFeature.Intention.Refresh
                }
            }
        )
    }

    /**
     * Builds the view state from each feature state, and the archive flag reaches the content
     * renderer only as shouldShowOrderNumber.
     */
    private fun bindViewState(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.bind(
            feature to view selectTo { state ->
                val items = lazy { buildItems(state) }

                when {
                    !state.isAuthorized -> UnauthorizedRender

                    isEmptyState(state) ->
                        ErrorRender(
                            tab = state.ordersType,
                            fragmentManager = fragmentManager,
                        )

                    isErrorState(state) ->
                        LoadingRender(
                            tab = state.ordersType,
                            fragmentManager = fragmentManager
                        )

                    // Content with no groups, or with only empty groups, lands here, since
                    // buildItems drops empty groups.
                    items.value.isEmpty() -> EmptyRender(
                        tab = state.ordersType,
                        fragmentManager = fragmentManager
                    )

                    else -> OrdersRender(
                        tab = state.ordersType,
                        ordersItems = items.value,
                        isRefreshing = state.isRefreshing,
                        shouldShowOrderNumber = enableArchive,
                        fragmentManager = fragmentManager,
                    )
                }
            }
        )
    }

    override fun LifecycleOwner.observe() {
        bindViewState(this)
        bindFeatureActions(this)
        bindAnalytics(this)
    }
}
