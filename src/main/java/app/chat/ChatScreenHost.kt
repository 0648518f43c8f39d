/*
 * Hosts a chat screen in a fragment container. On creation it shows the given screen, if there is
 * one. It exposes one flow that merges locally sent events with router events.
 */
package app.chat

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager
import support.IconSet
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.receiveAsFlow

class ChatScreenHost(
    router: Router,
    screen: FragmentScreen?,
    val fragmentManager: FragmentManager,
    @IdRes val containerId: Int,
    iconSet: IconSet?
) {
    val savedState = iconSet?.styleProvider
    @JvmField
    val eventChannel = Channel<Any>(Int.MAX_VALUE)
    /**
     * The back-stack count is read here, before the init block commits the screen.
     */
    val backStackObserver = BackPressCallback(this, hasBackStack())

    val eventFlow: Flow<Any> = merge(
        eventChannel.receiveAsFlow(),
        RouterEventFlow(router.events)
    )

    init {

        if (screen != null) {
            router.observeResult()

            // Replace leaves only this fragment in the container and tags it with the screen key.
            fragmentManager.beginTransaction()
                .replace(
                    containerId,
                    screen.createFragment(),
                    screen.screenKey
                )
                .commit()
        }
    }

    fun hasBackStack(): Boolean = fragmentManager.backStackEntryCount > 0

}
