/*
 * Loads appeals and publishes the outcome to appealsState, reporting a matching analytics event in
 * each case. When offline, it fails at once with a placeholder error and no retry, without calling
 * loadAppeals. A success emits the list or empty state depending on whether the data has items. An
 * error emits its exception, with retry allowed only when chat is available. Any other result
 * emits nothing.
 */
package app.chat

import analytics5.SupportScreen
import kotlinx.coroutines.CoroutineScope

internal class ConnectionStatusHandler(private val viewModel: AppealsViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (viewModel.connectionState.value == NetworkType.NO_INTERNET) {
            viewModel.supportAppMetrica.reportEvent(SupportScreen.RejectedAppealsLoad)
            viewModel.appealsState.emit(FailedResult(DefaultPlaceholder(), false))
            return
        }

        val result = viewModel.loadAppeals()
        if (result is SuccessResult2<*>) {
            // The data must be a List, or this cast throws.
            if ((result.data as List<*>).isNotEmpty()) {
                viewModel.appealsState.emit(SuccessResult.instance)
                viewModel.supportAppMetrica.reportEvent(SupportScreen.ShowAppealsList)
            } else {
                viewModel.supportAppMetrica.reportEvent(SupportScreen.ShowAppealsEmptyList)
                viewModel.appealsState.emit(EmptyState2.INSTANCE)
            }
        }

        if (result !is ErrorResult) {
            return
        }
        val error = result.exception
        val retryAvailable = viewModel.isChatAvailable()
        viewModel.appealsState.emit(FailedResult(error, retryAvailable))
        viewModel.supportAppMetrica.reportEvent(SupportScreen.RejectedAppealsLoad)
    }
}
