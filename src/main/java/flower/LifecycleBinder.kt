package flower

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow

/**
 * Базовая реализация байндера функций и LiveData.
 *
 * @param lifecycleOwner владелец lifecycle.
 */
abstract class LifecycleBinder(protected val lifecycleOwner: LifecycleOwner) {

    /**
     * Функция инициализации байндера.
     */
    abstract fun init()

    /**
     * Создаёт [LiveData] из [Flow].
     */
    protected fun <In> Flow<In>.toLiveData(): LiveData<In> =
        asLiveData(lifecycleOwner.lifecycleScope.coroutineContext)

    /**
     * Связывает пару из [LiveData] и [Observer] с функцией преобразования [transformer].
     */
    protected fun <In, Out> Pair<LiveData<In>, Observer<Out>>.connect(
        transformer: (In) -> Out?
    ): Triple<LiveData<In>, Observer<Out>, (In) -> Out?> =
        Triple(first, second, transformer)

    /** The same connection, as the binders write it: `source to observer mapData transformer`. */
    protected infix fun <In, Out> Pair<LiveData<In>, Observer<Out>>.mapData(
        transformer: (In) -> Out?
    ): Triple<LiveData<In>, Observer<Out>, (In) -> Out?> = connect(transformer)

    /** [connect] in the form the download sheet's binder calls it: `using(source to observer) { ... }`. */
    protected fun <In, Out> using(pair: Pair<LiveData<In>, Observer<Out>>, transformer: (In) -> Out?) = pair.connect(transformer)

    protected fun <In, Out> bind(connection: Triple<LiveData<In>, Observer<Out>, (In) -> Out?>) =
        bindConnection(connection)

    /**
     * Shorthand for observing with the binder's owner; the observer is removed once that lifecycle
     * is destroyed.
     */
    protected infix fun <In> LiveData<In>.observe(observer: Observer<In>) {
        observe(lifecycleOwner, observer)
    }

    /**
     * Подписывает [Observer] на [LiveData]; значения, для которых преобразование вернуло null, пропускаются.
     */
    protected fun <In, Out> bindConnection(connection: Triple<LiveData<In>, Observer<Out>, (In) -> Out?>) {
        val (liveData, observer, transformer) = connection
        // Tied to lifecycleOwner, so values arrive only while it is at least STARTED, and the
        // subscription ends on destroy.
        liveData.observe(lifecycleOwner) { value ->
            transformer(value)?.let(observer::onChanged)
        }
    }
}
