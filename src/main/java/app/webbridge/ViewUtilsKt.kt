/*
 * View, context and text-view helpers: predicate-driven visibility and enabled toggles, keyboard
 * hiding, activity lookup through context wrappers, async icon loading with Glide, and color
 * parsing with a resource fallback.
 */
package app.webbridge

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

fun View.setVisibleIf(predicate: () -> Boolean) {
    // GONE rather than INVISIBLE, so a hidden view takes no layout space.
    visibility = if (predicate()) View.VISIBLE else View.GONE
}

fun View.setEnabledIf(predicate: () -> Boolean) {
    isEnabled = predicate()
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.hideKeyboard(): Boolean? {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    // Null when no InputMethodManager is available; otherwise the framework's result of the hide
    // request.
    return imm?.hideSoftInputFromWindow(windowToken, 0)
}

/** The same, with the view as an argument (the cashback sheet's drag handler). */
@JvmName("hideKeyboardOf")
fun hideKeyboard(view: View): Boolean? = view.hideKeyboard()

val View.isVisible: Boolean get() = visibility == View.VISIBLE

val View.activity: Activity? get() = context.findActivity()

fun Context.findActivity(): Activity? {
    // Unwraps ContextWrapper base contexts recursively; returns null once a context is neither an
    // Activity nor a wrapper.
    return if (this is Activity) this else (this as? ContextWrapper)?.baseContext?.findActivity()
}

fun TextView.loadIconInto(iconUrl: String?) {
    Glide.with(context)
        .asDrawable()
        .load(iconUrl)
        .into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
            ) {
                // The loaded drawable goes in the start (left) slot at its intrinsic size; the
                // other three compound slots are set to null.
                setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                // ничего не делаем
            }
        })
}
fun Context.parseColorOrDefault(color: String?, defaultColorResId: Int): Int {
    return if (color.isNullOrBlank()) {
        ContextCompat.getColor(this, defaultColorResId)
    } else {
        // Throws IllegalArgumentException for strings it cannot parse; only null or blank input
        // falls back to the resource.
        Color.parseColor(color)
    }
}
