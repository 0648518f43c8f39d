/*
 * Connects a TabFragment's two LiveData streams to the coordinator. Visibility changes broadcast
 * the tab's screen key, and tab interactions become bottom-navigation actions. render binds both
 * streams to the fragment it is given, under the lifecycle owner passed to the constructor.
 */
package app.bottomnav

import androidx.lifecycle.LifecycleOwner
import app.callback.BroadcastEvent
import app.eventbus.EventBus
import app.eventbus.sendEvent
import mvi.MviBinder
import navigation.BottomItem
import navigation.SuspendingConsumer

class BottomNavPresenter(
    lifecycleOwner: LifecycleOwner,
    private val screenKey: String?,
    private val coordinator: SuspendingConsumer,
    private val broadcastEventBus: EventBus<BroadcastEvent>
) : MviBinder<TabFragment>(lifecycleOwner) {

    override fun render(view: TabFragment) {
        // The hidden flag is false when the tab is shown. This lambda returns null on every path,
        // so the broadcast is this binding's only visible effect.
        view.hiddenState.connectLiveData(coordinator)
            .withLiveDataConnector {
                // Announces the tab's screen key whenever the tab becomes visible
                if (!it && screenKey != null) {
                    broadcastEventBus.sendEvent(
                        lifecycleOwner, ScreenKeyEvent(screenKey)
                    )
                }
                null
            }
            .bindLiveDataConnection()
        view.interactionsState.connectLiveData(coordinator)
            .withLiveDataConnector { interaction ->
                when (interaction) {
                    is TabFragment.Interaction.Resumed -> when (interaction.bottomItem) {
                        BottomItem.Feed -> BottomNavigationAction.ShowFeed
                        BottomItem.More -> BottomNavigationAction.ShowMore
                        BottomItem.Online -> BottomNavigationAction.ShowOnline
                        BottomItem.MyOrders -> BottomNavigationAction.ShowMyOrders
                        BottomItem.Favorites -> BottomNavigationAction.ShowFavorites
                    }

                    // A back press inside the tab's child stack is forwarded unchanged as the
                    // coordinator's BackPressed action.
                    TabFragment.Interaction.BackPressed -> BottomNavigationAction.BackPressed
                }
            }
            .bindLiveDataConnection()
    }
}
