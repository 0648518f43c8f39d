/*
 * Maps each chat content state to a screen object for the view. The input state carries whether a
 * connection logger is set. The error state depends on the current connection state.
 */
package app.chat

class ContentStateMapper(
    private val viewModel: ChatFragmentViewModel
) : (ChatEvent3) -> Any {

    override fun invoke(contentState: ChatEvent3): Any {
        return when (contentState) {
            is LoadingContent -> LoadingScreen

            is MessagesContent -> MessagesScreen

            is EmptyContent -> EmptyScreen

            is ClosedContent -> ClosedScreen

            is InputContent -> BooleanWrapper(viewModel.connectionLogger != null)

            is NoInternetContent -> NoInternetScreen

            is ErrorContent -> when {
                // An error while offline is shown as the no-internet screen, and any other
                // connection type shows ErrorScreen.
                viewModel.connectionState.value != NetworkType.NO_INTERNET ->
                    ErrorScreen

                else -> NoInternetScreen
            }
        }
    }
}
