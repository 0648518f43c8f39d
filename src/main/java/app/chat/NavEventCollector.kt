/*
 * Routes navigation events from the support screen's view model. Three fixed events open the chat,
 * FAQ or appeals screens. A MessageListHolder opens a calls screen built from its items, and a
 * PhoneContainer opens the dialer. collectNavEvent passes each event to navigate in arrival order.
 * navigate reads the navigator from the fragment's lazyHelper only at the moment a screen is
 * opened.
 */
package app.chat

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

class NavEventCollector(private val owner: SupportFragment) {
    
    public suspend fun collectNavEvent() {
        val sv = owner.viewModel
        // Each event is handled fully before the loop takes the next one, so transitions happen in
        // the order the events arrive.
        val events = sv.events
        
        // Collect each navigation command
        for (event in events) navigate(event)
    }

    /** Turns one home event into a screen transition or a dial intent. */
    fun navigate(event: Any?) {
        run {
            // The when has no else branch, so an event of any other type is ignored without a
            // transition.
            when (event) {
                OpenChatEvent -> {
                    // Navigate to chat
                    val client = owner.lazyHelper.value
                    // The online chat screen key is the CHAT type's string with "_online"
                    // appended.
                    client.navigateTo(NavScreen(ScreenType.CHAT.toString() + "_online", ChatFragmentFactory(null)))
                }
                
                OpenFaqEvent -> {
                    // Navigate to FAQ
                    val client = owner.lazyHelper.value
                    client.navigateTo(NavScreen("FAQ", ChatEventsFactory))
                }
                
                OpenAppealsEvent -> {
                    // Navigate to appeals
                    val client = owner.lazyHelper.value
                    client.navigateTo(NavScreen("APPEALS", ChatFragmentFactory2(true)))
                }
                
                is MessageListHolder -> {
                    // Navigate to calls
                    val config = owner.lazyHelper.value
                    config.navigateTo(
                        NavScreen(
                            "CALLS",
                            CellsFragmentFactory(event.items, owner.requireContext())
                        )
                    )
                }
                
                is PhoneContainer -> {
                    // Dial phone number
                    val intent = Intent(Intent.ACTION_DIAL).apply {
                        data = Uri.parse("tel:${event.phone}")
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    // When no installed app handles ACTION_DIAL, the exception is only printed and
                    // no screen opens.
                    try {
                        owner.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
    
}
