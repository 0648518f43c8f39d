package ru.telvolin.design

import android.view.View
import com.google.android.material.snackbar.Snackbar

/**
 * A snackbar with a message (or title) and one action button, on material's [Snackbar]. The
 * screens build it under several spellings of the same builder: [SnackbarBuilder],
 * [SnackbarConfig], [Builder] and the short names of [F0_2].
 */
class Snackbar2 {

    open class SnackbarConfig(private val rootView: View) {
        private var title: String? = null
        private var message: String? = null
        private var actionText: String? = null
        private var actionListener: ((View) -> Unit)? = null

        /** Seconds the snackbar stays; 0 keeps material's long duration. */
        private var seconds = 0

        fun setMessage(message: String): SnackbarConfig = apply { this.message = message }
        fun withMessage(message: String) = setMessage(message)
        fun title(title: String): SnackbarConfig = apply { this.title = title }

        fun setActionText(text: String): SnackbarConfig = apply { actionText = text }
        fun withActionText(text: String) = setActionText(text)
        fun actionText(text: String) = setActionText(text)

        fun setActionClickListener(listener: (View) -> Unit): SnackbarConfig = apply { actionListener = listener }
        fun withActionClickListener(listener: (View) -> Unit) = setActionClickListener(listener)
        fun setOnActionClickListener(listener: (View) -> Unit) = setActionClickListener(listener)
        fun action(listener: (View) -> Unit) = setActionClickListener(listener)

        fun setDuration(seconds: Int): SnackbarConfig = apply { this.seconds = seconds }
        fun withStyle(seconds: Int) = setDuration(seconds)

        /** There is one style: the design's default. */
        fun setDefaultStyle(): SnackbarConfig = this

        fun build(): Snackbar {
            val text = listOfNotNull(title, message).filter { it.isNotEmpty() }.joinToString("\n")
            val snackbar = Snackbar.make(rootView, text, Snackbar.LENGTH_LONG)
            if (seconds > 0) snackbar.duration = seconds * 1000
            actionText?.let { label -> snackbar.setAction(label) { view -> actionListener?.invoke(view) } }
            return snackbar
        }

        // The short names that the More tab, the wishlist and the camera screen call.
        fun e() = setDefaultStyle()
        fun d(seconds: Int) = setDuration(seconds)
        fun l(message: String) = setMessage(message)
        fun c(text: String) = setActionText(text)
        fun b(listener: (View) -> Unit) = setActionClickListener(listener)
        fun a() = build()
    }

    open class Builder(rootView: View) : SnackbarConfig(rootView)

    class SnackbarBuilder(rootView: View) : Builder(rootView)

    companion object {
        fun a_2(rootView: View) = SnackbarConfig(rootView)
        fun c_2(rootView: View) = SnackbarConfig(rootView)
    }
}

/** The short name under which some screens build [Snackbar2]. */
typealias F0_2 = Snackbar2
