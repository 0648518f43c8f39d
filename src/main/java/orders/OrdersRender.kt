/*
 * Renders an orders screen from one immutable snapshot of state: a tabbed header around a
 * pull-to-refresh list whose rows are either a single order card or a horizontally scrolling group
 * of cards. Callers supply the list state and the callbacks, and tab choices, refreshes and taps
 * go back out through those callbacks instead of changing this object. Every card, alone or in a
 * group, reports itself through onOrderCardShowed as it is composed, and reports taps through
 * onOrderClick with its Route2.
 */
package orders

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import app.ui.emptycard.eventCard
import orders.components.Header
import orders.OrdersRenderer.ViewState

/**
 * As a data class, two snapshots with equal fields, fragmentManager included, compare equal.
 */
internal data class OrdersRender(
    val tab: RouteStatus,
    val ordersItems: List<OrderItem>,
    val isRefreshing: Boolean,
    val shouldShowOrderNumber: Boolean,
    private val fragmentManager: FragmentManager,
) : ViewState {

    /**
     * Shows a group as one horizontal row in which each card is as wide as the row's viewport, so
     * the user swipes from one order to the next. Unlike the single-card composable, it reports
     * each card as shown itself.
     */
    @Composable
    private fun MultipleOrderItem(
        modifier: Modifier = Modifier,
        item: OrderItem.MultipleItem,
        shouldShowOrderNumber: Boolean = false,
        onOrderClick: (Route2) -> Unit,
        onOrderCardShowed: (Route2) -> Unit,
    ) {
        // The 20 dp start and end content padding matches the horizontal padding that the list
        // gives single cards.
        LazyRow(
            modifier = modifier.fillMaxWidth(),
            contentPadding = PaddingValues(start = 20.dp, end = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Keys are order ids, so two orders in one group that share an orderId break the
            // uniqueness rule Compose enforces on keys.
            items(
                count = item.orders.size,
                key = { item.orders[it].orderId },
            ) { itemIndex ->
                val orderItem = item.orders[itemIndex]
                // карточка считается показанной при каждой композиции элемента
                onOrderCardShowed(orderItem)
                // orderTitle falls back to an empty string when routeInfo or its title is null,
                // and orderNumber is null unless shouldShowOrderNumber is true.
                eventCard(
                    modifier = modifier.fillParentMaxWidth(),
                    imageUrl = orderItem.imageUrl,
                    orderAddress = orderItem.address,
                    orderDate = orderItem.createdAt,
                    orderTitle = orderItem.routeInfo?.title.orEmpty(),
                    isCanceled = orderItem.isCanceled(),
                    isPaid = orderItem.isPaid(),
                    isArchived = orderItem.isArchived(),
                    orderNumber = orderItem.city.takeIf { shouldShowOrderNumber },
                    onCardClick = { onOrderClick(orderItem) },
                )
            }
        }
    }

    /**
     * Draws one order as a full-width card and sends a tap to onOrderClick. It does not report the
     * card as shown, so its caller must do that.
     */
    @Composable
    private fun OrderItem(
        modifier: Modifier = Modifier,
        item: OrderItem.SingleItem,
        shouldShowOrderNumber: Boolean = false,
        onOrderClick: (Route2) -> Unit,
    ) {
        val order = item.order
        // The fields here are filled the same way as for group cards above, so a change to what a
        // card shows must be made in both places.
        eventCard(
            modifier = modifier.fillMaxWidth(),
            imageUrl = order.imageUrl,
            orderAddress = order.address,
            orderDate = order.createdAt,
            orderTitle = order.routeInfo?.title.orEmpty(),
            isCanceled = order.isCanceled(),
            isPaid = order.isPaid(),
            isArchived = order.isArchived(),
            orderNumber = order.city.takeIf { shouldShowOrderNumber },
            onCardClick = { onOrderClick(order) },
        )
    }

    /** The list as the renderer calls it: a card shown (no intention), then a card tapped (opens the order). */
    @Composable
    fun renderOrdersList(
        listState: LazyListState,
        onTabSelect: (RouteStatus) -> Unit,
        onOrderCardShowed: (Route2) -> Unit,
        onOrderClick: (Route2) -> Unit,
        onRefresh: () -> Unit,
    ) = invoke(listState, onTabSelect, onOrderClick, onOrderCardShowed, onRefresh)

    /**
     * renderOrdersList takes the shown and click callbacks in the opposite order to this function
     * and swaps them when it forwards them. Callers that pass lambdas by position must follow the
     * signature of the function they call.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun invoke(
        listState: LazyListState,
        onTabSelect: (RouteStatus) -> Unit,
        onOrderClick: (Route2) -> Unit,
        onOrderCardShowed: (Route2) -> Unit,
        onRefresh: () -> Unit,
    ) {
        // The selected tab is the one in this snapshot. Picking another tab only calls
        // onTabSelect, and the header changes once a snapshot holding that tab is rendered.
        Header(tab, fragmentManager, onTabSelect) {
            // A pull calls onRefresh, and the indicator keeps showing until a snapshot with
            // isRefreshing false is rendered.
            PullToRefreshBox(
                isRefreshing = isRefreshing,
                onRefresh = onRefresh,
            ) {
                // listState is owned by the caller, so the scroll position carries over to new
                // snapshots only if the same state object is passed each time.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                    contentPadding = PaddingValues(vertical = 20.dp),
                    verticalArrangement = Arrangement.spacedBy(24.dp),
                ) {
                    // Compose requires every key in a LazyColumn to be unique. A group is keyed by
                    // the orderId of its last order, so that id must not match any other row's
                    // key. A MultipleItem with an empty orders list throws NoSuchElementException
                    // here. The contentType setting makes rows recycle only between items of the
                    // same OrderItem subclass.
                    items(
                        count = ordersItems.size,
                        key = { index ->
                            when (val order = ordersItems[index]) {
                                is OrderItem.SingleItem -> order.order.orderId
                                is OrderItem.MultipleItem -> order.orders.last().orderId
                            }
                        },
                        contentType = { ordersItems[it]::class },
                    ) { itemIndex ->
                        when (val item = ordersItems[itemIndex]) {
                            is OrderItem.SingleItem -> {
                                // Because this call runs during composition, it fires again each
                                // time the row recomposes or scrolls back into view, not once per
                                // order.
                                onOrderCardShowed(item.order)
                                OrderItem(
                                    modifier = Modifier.padding(horizontal = 20.dp),
                                    item = item,
                                    shouldShowOrderNumber = shouldShowOrderNumber,
                                    onOrderClick = onOrderClick,
                                )
                            }

                            is OrderItem.MultipleItem -> {
                                MultipleOrderItem(
                                    item = item,
                                    shouldShowOrderNumber = shouldShowOrderNumber,
                                    onOrderClick = onOrderClick,
                                    onOrderCardShowed = onOrderCardShowed,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
