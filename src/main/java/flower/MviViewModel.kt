package flower

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.mvi.flower.FlowerStore
import kotlinx.coroutines.launch

/**
 * [ViewModel] для взаимодействия с [FlowerStore].
 */
class MviViewModel<Intention : Any, Effect, State : Any, SideEffect : Any>(
    private val flower: FlowerStore<Intention, Effect, State, SideEffect>,
) : ViewModel(), Observer<Intention> {

    /**
     * [LiveData] состояний, которые далее можно отбиндить к вьюшке.
     */
    val state: LiveData<State> =
        flower.asLiveData(viewModelScope.coroutineContext)

    /**
     * [LiveData] одноразовых эффектов, которые далее можно отбиндить к вьюшке.
     */
    val sideEffects: LiveData<SideEffect> =
        flower.effects.asLiveData(viewModelScope.coroutineContext)

    /**
     * The store runs in viewModelScope until the ViewModel is cleared, so it outlives
     * configuration changes.
     */
    init {
        flower.launchIn(viewModelScope)
    }

    /**
     * Функция удобства для публикации интенций.
     */
    override fun onChanged(value: Intention) {
        // Each intention gets its own coroutine so the caller never waits; pending work is
        // cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            flower.handleIntention(value)
        }
    }
}
