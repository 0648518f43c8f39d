/*
 * Connects the bottom tab bar to the screen's MVI flow: tab taps become UiActions, and UiEvents
 * sent to this object select tabs, refresh the orders badge or show snackbars. render stores the
 * snackbar anchor and assigns the tab bar. The first time a bar is assigned, and each time a
 * different one is, the property delegate sets it up and starts two collections: one on this
 * object's own event stream and one on the bar's item selections. send feeds the same channel that
 * the first collection reads.
 */
package app.bottomnav

import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.eventbus.EventBus
import app.eventbus.EventChannel
import app.tabs.MainTabsBinding
import com.google.android.material.navigation.NavigationBarView
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.isActive
import mvi.MviUi
import navigation.BiSection
import orders.OrdersRepository2
import ru.telvolin.design.Snackbars
import ru.telvolin.design.TabBar
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class BottomNavUi(
    fragmentManager: FragmentManager,
    ordersRepo: OrdersRepository2,
    useAltMenu: Boolean
) : MviUi<BottomNavUi.UiAction, Unit, MainTabsBinding>(Unit), EventBus<BottomNavUi.UiEvent> {

    sealed interface UiEvent {
        data class SelectItem(val selectedItem: BiSection) : UiEvent

        data object LoggedIn : UiEvent

        data class ShowedToast(
            val type: ToastType,
            val message: String,
            val title: String?
        ) : UiEvent {
            enum class ToastType {
                INFO, SUCCESS, WARNING, ERROR,
            }
        }
    }

    sealed interface UiAction {
        data object ResetFeed : UiAction

        data class ShowFeed(val currentFragment: Fragment?) : UiAction

        data class ShowOnline(val currentFragment: Fragment?) : UiAction

        data class ShowFavorites(val currentFragment: Fragment?) : UiAction

        data class ShowMyOrders(val currentFragment: Fragment?) : UiAction

        data class ShowMore(val currentFragment: Fragment?) : UiAction
    }

    private val eventChannel = EventChannel<UiEvent>()
    /**
     * Holds the item id that last went through the selection filter, not a position. It is -1
     * before any tap, so the first tap always passes.
     */
    private var selectedIndex = -1
    private lateinit var anchorView: View

    override val events: Flow<UiEvent>
        get() = eventChannel.events

    override suspend fun send(event: UiEvent) {
        eventChannel.send(event)
    }

    /**
     * Only adds the badge. It is removed in the MY_ORDERS branch below, and LoggedIn runs this
     * check again.
     */
    private fun bindTabBar(bar: TabBar, repo: OrdersRepository2) {
        if (repo.hasArchivedOrders()) {
            bar.showNotificationBadge(TabIds.MY_ORDERS)
        }
    }

    override fun render(view: MainTabsBinding) {
        // Must be assigned before the tab bar, because assigning the bar starts the collector that
        // can call showToast, which reads this lateinit field.
        anchorView = view.spacer
        bottomNavigationView = view.tabBar
    }

    // Works like Delegates.notNull, but sets up the tab bar each time a different one is assigned
    private var bottomNavigationView: TabBar by object : ReadWriteProperty<Any?, TabBar> {
        // Stays null until the first assignment, so reading the property before render throws.
        private var value: TabBar? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): TabBar =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: TabBar) {
            // Comparison uses equals, so a render that passes the same bar again does not inflate
            // the menu twice or start a second pair of collectors.
            if (this.value != value) {
                this.value = value
                value.apply {
                    bindTabBar(this, ordersRepo)
                    // The bottomNavigationView getter returns the value stored two lines above, so
                    // this is the same bar as this. Swapping those two lines would make the getter
                    // throw.
                    bottomNavigationView.inflateMenu(if (useAltMenu) MenuIds.ALTERNATE else MenuIds.DEFAULT)
                    collectUi(this@BottomNavUi.events) { e ->
                        when (e) {
                            is UiEvent.SelectItem -> {
                                // The when covers every BiSection case, so each section maps to
                                // exactly one tab id.
                                val id = when (e.selectedItem) {
                                    BiSection.Feed -> TabIds.FEED
                                    BiSection.More -> TabIds.MORE
                                    BiSection.Online -> TabIds.ONLINE
                                    BiSection.MyOrders -> TabIds.MY_ORDERS
                                    BiSection.Favorites -> TabIds.FAVORITES
                                }
                                // Sets the selection only when it would change.
                                if (this.selectedItemId != id) {
                                    this.selectedItemId = id
                                }
                            }
                            UiEvent.LoggedIn -> bindTabBar(this@apply, ordersRepo)
                            is  UiEvent.ShowedToast -> showToast(e.type, e.message, e.title)
                        }
                    }

                    // Boolean.apply returns the comparison but still stores the id on every
                    // emission. A repeat of the same id passes only for FEED. For example, FEED,
                    // FEED passes both, while ONLINE, ONLINE drops the second.
                    collectUi(itemSelections(navigationBar = this).map { it.itemId }
                        .filter {
                            (selectedIndex != it).apply { selectedIndex = it } ||
                                    (it == TabIds.FEED)
                        }) { index ->
                        val currentFragment = fragmentManager.fragments.firstOrNull { !it.isHidden }?.childFragmentManager?.fragments?.firstOrNull { !it.isHidden }
                        // Branches are checked in order. An id equal to the bar's current
                        // selectedItemId gives ResetFeed before any tab-specific branch is tried,
                        // so the later branches run only when the ids differ.
                        postInteraction(when {
                            index == this.selectedItemId -> {
                                UiAction.ResetFeed
                            }

                            index == TabIds.FEED -> {
                                UiAction.ShowFeed(currentFragment)
                            }

                            index == TabIds.ONLINE -> {
                                UiAction.ShowOnline(currentFragment)
                            }

                            index == TabIds.FAVORITES -> {
                                UiAction.ShowFavorites(currentFragment)
                            }

                            index == TabIds.MY_ORDERS -> {
                                // Orders are cleared and the badge removed only when this branch
                                // is reached, not when ResetFeed matched first.
                                ordersRepo.clearOrders()
                                this.removeBadge(TabIds.MY_ORDERS)
                                UiAction.ShowMyOrders(currentFragment)
                            }

                            else -> {
                                UiAction.ShowMore(currentFragment)
                            }
                        })
                    }
                }
            }
        }
    }

    private fun itemSelections(
        navigationBar: NavigationBarView,
    ) = callbackFlow<MenuItem> {
        // Returning true lets the bar display the tapped item. The item is sent only while the
        // producer scope is active.
        val listener = NavigationBarView.OnItemSelectedListener { item ->
            if (isActive) trySend(item)
            // If true is not returned then the returned item is not displayed.
            true
        }
        navigationBar.setOnItemSelectedListener(listener)
        // Keeps the flow open until its collector is cancelled, then detaches the listener. Each
        // bar holds one listener, so a later call replaces the earlier one.
        awaitClose { navigationBar.setOnItemSelectedListener(null) }
    }

    private fun showToast(type: UiEvent.ShowedToast.ToastType, message: String, title: String?) {
        // The builder type follows the toast type, and a title is added only when it is non-null.
        // The snackbar is anchored to the spacer, so it appears above that view.
        val builder = when(type) {
            UiEvent.ShowedToast.ToastType.INFO ->  Snackbars.InfoBuilder(anchorView)
            UiEvent.ShowedToast.ToastType.SUCCESS ->  Snackbars.SuccessBuilder(anchorView)
            UiEvent.ShowedToast.ToastType.WARNING ->  Snackbars.WarningBuilder(anchorView)
            UiEvent.ShowedToast.ToastType.ERROR ->  Snackbars.ErrorBuilder(anchorView)
        }.withMessage(message)

        (title?.let { builder.withTitle(it) } ?: builder)
            .build().setAnchorView(anchorView).show()
    }
}
