package ru.telvolin.design

import android.content.Context
import android.util.AttributeSet

/**
 * A multi-line [EditText]: the field grows from three lines unless the layout asks for another
 * minimum.
 */
open class Textarea(context: Context, attrs: AttributeSet) : EditText(context, attrs) {

    /** The inner text field, under the property name the rating screens read. */
    @get:JvmName("editTextView")
    val editText: android.widget.EditText get() = getEditText()

    init {
        if (!multilined) {
            multilined = true
            minLines = MIN_LINES
        }
    }

    private companion object {
        const val MIN_LINES = 3
    }
}
