package app.chat

import analytics5.SupportScreen
import kotlinx.coroutines.CoroutineScope

class ConnectionStatusHandler(private val viewModel: AppealsViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // When offline, the load is skipped and a no-internet error is shown without retry.
        if (viewModel.networkStatus.value == NetworkStatus.NO_INTERNET) {
            viewModel.supportAppMetrica.report(SupportScreen.RejectedAppealsLoad)
            viewModel.state.emit(ErrorAppealsState(NoInternetError(), false))
            return
        }

        val result = viewModel.loadAppeals(Unit)
        // An empty list gets its own state and event instead of the list screen.
        if (result is UseCaseSuccess<*>) {
            if ((result.data as List<*>).isNotEmpty()) {
                viewModel.state.emit(ShowAppealsState)
                viewModel.supportAppMetrica.report(SupportScreen.ShowAppealsList)
            } else {
                viewModel.supportAppMetrica.report(SupportScreen.ShowAppealsEmptyList)
                viewModel.state.emit(EmptyAppealsState)
            }
        }

        // Results that are neither success nor failure end here without emitting.
        if (result !is UseCaseFailure) {
            return
        }
        val error = result.error
        val retryAvailable = viewModel.shouldShowRetry()
        // On failure, state is emitted before the event is reported, the reverse of the success
        // paths.
        viewModel.state.emit(ErrorAppealsState(error, retryAvailable))
        viewModel.supportAppMetrica.report(SupportScreen.RejectedAppealsLoad)
    }
}
