package app.chat

import kotlinx.coroutines.CoroutineScope

/** The appeals list starts loading: the loader shows (reported) until the first page's state replaces it. */
internal class LoadInitialAppealsCoroutine(private val viewModel: AppealsViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.appealsState.emit(LoadingState.INSTANCE)
        LoadAppealsCoroutine(viewModel)()
    }
}
