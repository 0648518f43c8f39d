package ru.telvolin.design

import android.view.View
import android.widget.TextView

/**
 * Sets [text] and hides the text view when [text] is null or blank, showing it otherwise.
 *
 * @param text Text that will be set on the text view.
 */
fun TextView.setTextOrGone(text: String?) {
    setText(text)
    // Whitespace-only text is still set but hidden, just like null or empty text.
    visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
}
