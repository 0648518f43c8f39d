/*
 * Backs a Search view property and connects each newly assigned view to the renderer. Input goes
 * to the renderer as events through sendEvent: typed text after a one-second pause, the keyboard
 * Search action at once, the cancel button as an empty query, and icon taps as ShowKeyboard. In
 * the other direction, Content states from the renderer's store are reduced to their query and
 * passed with a SearchTextSync on the edit text to launchJob. Reading the property before any
 * assignment throws IllegalStateException.
 */
package feedsearch2

import ru.dortavo.mtsliveapp.R
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import feedsearch2.FeedSearchRenderer.Event
import feedsearch2.FeedSearchRenderer.State
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import O9.i_2
import ru.telvolin.design.Search

/**
 * Обработка событий взаимодействия с полем ввода текста
 */
internal class SearchViewDelegate(
    val lifecycleOwner: LifecycleOwner,
    val renderer: FeedSearchRenderer
) : ReadWriteProperty<Any?, Search> {

    private var value: Search? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): Search {
        val value = this.value
        if (value != null) {
            return value
        }
        throw IllegalStateException("Property ${property.name} should be initialized before get.")
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Search) {
        // Assigning an equal view again skips all setup, so listeners and jobs are not registered
        // twice.
        if (this.value != value) {
            this.value = value

            value.let { search ->

                search.requestFocus()

                with(renderer) {
                    // focusSearch runs in a coroutine in the owner's lifecycleScope, so it is
                    // cancelled when that scope is.
                    lifecycleOwner.lifecycleScope.launch {
                        focusSearch(search)
                    }

                    search.cancelButton.apply {
                        // The size is in scaled pixels, so the label follows the user's font-size
                        // setting. The edit text below uses the same 17sp.
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                        isVisible = true
                    }

                    // Сброс текста в случае нажатия на кнопку отмены в поле поиска
                    search.setCancelButtonClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            // This empty query is sent directly, without the one-second delay used
                            // for typing.
                            sendEvent(Event.QueryChanged(""))
                        }
                    })

                    // Обработка нажатия на иконку поиска
                    search.findViewById<ImageView>(R.id.icon).apply {
                        // The detector turns raw touches on the icon into gestures. Only a
                        // completed single tap sends ShowKeyboard.
                        val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
                            override fun onSingleTapUp(e: MotionEvent): Boolean {
                                sendEvent(Event.ShowKeyboard)
                                return true
                            }
                        })

                        setOnTouchListener(object : View.OnTouchListener {
                            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                                // Every touch on the icon goes to the detector, and its return
                                // value decides whether the touch is consumed.
                                return gestureDetector.onTouchEvent(event)
                            }
                        })
                    }

                    searchView.editText.apply {
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)

                        // Обработка кнопки "Поиск" на клавиатуре
                        setOnEditorActionListener { v, actionId, _ ->
                            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                                // Focus moves from the field to the renderer's container, and then
                                // the keyboard is hidden. The current text is sent at once rather
                                // than after the typing delay.
                                v.clearFocus()
                                container.requestFocus()
                                hideKeyboard(this)
                                sendEvent(Event.QueryChanged(v.text.toString()))
                                true
                            } else {
                                // Any other IME action returns false, which leaves it to default
                                // handling.
                                false
                            }
                        }

                        // Keeps only Content states from the renderer's store, with a new store
                        // collection for each collector.
                        val eventFlow = object : Flow<State.Content> {
                            override suspend fun collect(collector: FlowCollector<State.Content>) {
                                store.collect {
                                    if (it is State.Content) {
                                        collector.emit(it)
                                    }
                                }
                            }
                        }

                        // Maps each Content state to its query string, so queries held in the
                        // store can flow back into the field.
                        val queryFlow = object : Flow<String> {
                            override suspend fun collect(collector: FlowCollector<String>) {
                                eventFlow.collect {
                                    collector.emit(it.query)
                                }
                            }
                        }

                        // Gives launchJob the query stream, after i_2.n, together with a
                        // SearchTextSync bound to this edit text.
                        launchJob(i_2.n(queryFlow), SearchTextSync(this))
                    }

                    // Задержка поиска на 1 секунду
                    search.d { q, _, _, _ ->
                        searchJob?.cancel()
                        // The previous searchJob is cancelled first, so only the last call within
                        // one second reaches sendEvent. For example, calls at 0 ms and 400 ms
                        // produce one QueryChanged, at about 1400 ms, carrying the later text.
                        searchJob = lifecycleOwner.lifecycleScope.launch {
                            delay(1_000L)
                            sendEvent(Event.QueryChanged(q.toString()))
                        }
                    }
                }
            }
        }
    }
}
