package ru.telvolin.design

import android.text.TextWatcher

/**
 * Gives implementers an empty beforeTextChanged, so they write only the other two callbacks.
 */
interface TextWatcherDefaults : TextWatcher {
    // No-op by default.
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }
}
