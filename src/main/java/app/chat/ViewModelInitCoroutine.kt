/*
 * Marks the appeals state as loading, then starts the connection status handler tied to the view
 * model's lifecycle.
 */
package app.chat

internal class ViewModelInitCoroutine(private val viewModel: AppealsViewModel) {
    suspend fun run() {
        viewModel.appealsState.emit(LoadingState.INSTANCE)
        LifecycleLaunchUtils.launchWithLifecycle(
            viewModel,
            ConnectionStatusHandler(viewModel)
        )
    }
}
