package app.di6

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.Flow

/** The selector presenters' connection: each value of the pair's source, mapped by [transformer], goes to its observer. */
internal fun <In, Out> connect(
    pair: Pair<LiveData<In>, Observer<Out>>,
    transformer: (In) -> Out?,
): Triple<LiveData<In>, Observer<Out>, (In) -> Out?> = Triple(pair.first, pair.second, transformer)

/** [connect] as an infix, as the region selector's presenter writes it: `source to observer using mapper`. */
internal infix fun <In, Out> Pair<LiveData<In>, Observer<Out>>.using(transformer: (In) -> Out?) = connect(this, transformer)

/** A UI's action flow as a connection's source. */
internal fun <T> source(flow: Flow<T>): LiveData<T> = flow.asLiveData()

/** [source] as an extension. */
internal fun <T> Flow<T>.lv(): LiveData<T> = asLiveData()

/** The binders that the selector module builds, under the module's names. */
internal typealias SelectorComponent = OutFilterSelectorPresenter
internal typealias FilterSelectorComponent = FilterSelectorPresenter

/** The selectors' navigator: it closes the screen on the root router. */
internal typealias SelectorNavigator = SelectorEventHandler
