package app.chat

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import ru.telvolin.profile.utils.setClickThrottle
import support.Logger

/** A text watcher that only needs the text after a change. */
abstract class SimpleTextWatcher : TextWatcher {
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit

    abstract override fun afterTextChanged(editable: Editable)
}

/** The screen's context, for the texts of its attachment menu. */
class ResourceProvider(val context: Context)

/** Hides the soft keyboard of this activity, if there is one. */
fun FragmentActivity?.hideKeyboard(): Boolean = UiUtils.hideKeyboard(this)

/** Runs [action] on a tap; taps within [millis] of the last counted one are ignored. */
fun View.throttledClick(millis: Long, action: () -> Unit) = setClickThrottle(millis) { action() }

/** Runs [action] on a tap, at most once per half second. */
fun View.setOnDebouncedClickListener(action: () -> Unit) = throttledClick(500L, action)

/** The rows' name for [throttledClick]. */
fun View.setThrottledClickListener(millis: Long, action: () -> Unit) = throttledClick(millis, action)

/** Keeps a row's position under [key], for a click to find its place. */
fun View.setPositionTag(key: Int, position: Int) = setTag(key, position)

/** An item's time, as the date headers read it. */
fun DialogInfo.getTimestamp(): Long = timestamp

/** Log lines as the conversation screen writes them. */
fun Logger.e(throwable: Throwable) = error(throwable)

fun Logger.d(message: String, tag: String? = null) = debug(message = message, tag = tag)

/**
 * Hands the bottom system inset (navigation bar or keyboard, whichever is taller) of [view] to
 * [onBottom] each time it changes, while [owner] lives.
 */
class TransparentSystemInsetsTracker(
    private val view: View,
    owner: LifecycleOwner,
    private val onBottom: (Int) -> Unit,
) : DefaultLifecycleObserver {
    init {
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            val types = WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime()
            onBottom(insets.getInsets(types).bottom)
            insets
        }
        owner.lifecycle.addObserver(this)
        ViewCompat.requestApplyInsets(view)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        ViewCompat.setOnApplyWindowInsetsListener(view, null)
    }
}
