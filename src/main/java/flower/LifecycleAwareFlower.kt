package flower

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import app.mvi.flower.FlowerStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Обёртка над [FlowerStore], работающая в рамках жизненного цикла владельца.
 */
internal class LifecycleAwareFlower<Intention : Any, Effect, State : Any, SideEffect : Any>(
    private val flower: FlowerStore<Intention, Effect, State, SideEffect>,
) : DefaultLifecycleObserver, Observer<Intention> {

    /**
     * SupervisorJob keeps one failed coroutine from cancelling the store and the others.
     * Main.immediate skips re-dispatch when already on the main thread.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * [LiveData] состояний, которые далее можно отбиндить к вьюшке.
     */
    val state: LiveData<State> = flower.asLiveData(coroutineScope.coroutineContext)

    /**
     * [LiveData] одноразовых эффектов, которые далее можно отбиндить к вьюшке.
     */
    val sideEffects: LiveData<SideEffect> =
        flower.effects.asLiveData(coroutineScope.coroutineContext)

    init {
        flower.launchIn(coroutineScope)
    }

    /**
     * Функция удобства для публикации интенций.
     */
    override fun onChanged(value: Intention) {
        coroutineScope.launch {
            flower.handleIntention(value)
        }
    }

    /**
     * Stops the store and pending intentions; intentions sent after this start nothing because the
     * scope is cancelled.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        coroutineScope.cancel()
    }
}
