/*
 * Waits 300 ms, then writes an empty string and then the cached value back, so urlState re-emits
 * the same URL.
 */
package app.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class SubtitleRefreshCoroutine(private val _viewModel: ProductFaqViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(300L)
        val cached = _viewModel.urlState.value
        _viewModel.urlState.value = ""
        _viewModel.urlState.value = cached
    }
}
