package ru.telvolin.design

import android.text.TextWatcher
import androidx.annotation.Keep as e_2

/**
 * Text watcher with an empty default [beforeTextChanged].
 */
@e_2
interface DefaultTextWatcher : TextWatcher {

    /**
     * A no-op, so implementers only need onTextChanged and afterTextChanged.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
}
