package app.chat

import app.chat.NavigationCommand
import kotlinx.coroutines.channels.trySendBlocking

class AppealDetailsNavigator(
    private val viewModel: ChatFragment2
) : Function1<AppealItem, Unit> {
    override fun invoke(appeal: AppealItem) {
        val router = viewModel.router
        val targetScreen = FragmentScreen(
            "APPEAL_DETAILS",
            DetailsFragmentFactory(appeal.id)
        )
        (router as ChannelRouter).sink.trySendBlocking(
            NavigationCommand(
                type = NavigationType.PUSH,
                screen = targetScreen,
                null
            )
        )
    }
}
