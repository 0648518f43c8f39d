package ru.telvolin.design

import android.text.TextWatcher
import androidx.annotation.Keep as e_2

/**
 * Text watcher with empty defaults for [beforeTextChanged] and [onTextChanged].
 */
@e_2
interface DefaultTextWatcher : TextWatcher {

    /**
     * A no-op, as is onTextChanged, so implementers need only afterTextChanged.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
}
