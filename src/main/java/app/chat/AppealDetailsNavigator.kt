/*
 * Turns a chosen appeal into a push command for its details screen and sends it to the router.
 */
package app.chat

import app.chat.NavigationCommand
import kotlinx.coroutines.channels.trySendBlocking

internal class AppealDetailsNavigator(
    private val viewModel: ChatFragment2
) : Function1<AppealItem, Unit> {
    override fun invoke(appeal: AppealItem) {
        val router = viewModel.router
        val targetScreen = FragmentScreen(
            "APPEAL_DETAILS",
            DetailsFragmentFactory(appeal.id)
        )
        (router as ChannelFlowHolder).channel.trySendBlocking(
            NavigationCommand(
                type = NavigationType.PUSH,
                targetScreen = targetScreen,
                null
            )
        )
    }
}
