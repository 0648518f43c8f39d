/*
 * Loads a Streamer through StreamerInteractor in viewModelScope and exposes it as nullable
 * LiveData. setStreamerId is passed straight to the interactor, receiveCashbackGift loads the
 * streamer, and clearStreamer cancels the tracked load, clears the value and clears the
 * interactor.
 */
package app.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.telvolin.cashback_sdk.domain.interactors.streamer.StreamerInteractor
import ru.telvolin.cashback_sdk.domain.model.streamer.Streamer

class GiftViewModel(
    private val streamerInteractor: StreamerInteractor,
) : ViewModel() {
    private val streamerData = MutableLiveData<Streamer?>()
    val streamer: MutableLiveData<Streamer?> = streamerData
    private var loadJob: Job? = null

    fun clearStreamer() {
        loadJob?.cancel()
        // Setting value directly requires the main thread, both here and inside the viewModelScope
        // coroutine.
        streamerData.value = null
        streamerInteractor.clear()
    }

    fun receiveCashbackGift() {
        // Only the most recent job is tracked, so clearStreamer cancels just that one load.
        loadJob = viewModelScope.launch {
            try {
                streamerData.value = streamerInteractor.getStreamer()
            } catch (e: Throwable) {
                // A failed load leaves the current streamer unchanged
            }
        }
    }

    fun setStreamerId(id: Int) {
        streamerInteractor.setStreamerId(id)
    }
}
