package ru.telvolin.design

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import ru.dortavo.mtsliveapp.R

/**
 * The search field of nav bars and service lists: a text field with a clear icon while it holds
 * text, and a cancel button while it has focus. Cancel empties the field and drops the focus.
 */
open class Search @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    val editText: EditText
    val closeIcon: ImageView
    val cancelButton: TextView

    /** Called after cancel has emptied the field and dropped its focus. */
    private var cancelListener: OnClickListener? = null

    /** The field's hint. */
    var hint: CharSequence?
        get() = editText.hint
        set(value) {
            editText.hint = value
        }

    /** The same field under the name the list screens use. */
    val searchEditText: EditText get() = editText

    init {
        LayoutInflater.from(context).inflate(R.layout.design_search, this, true)
        editText = findViewById(R.id.searchEditText)
        closeIcon = findViewById(R.id.closeIcon)
        cancelButton = findViewById(R.id.cancelButton)
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                closeIcon.isVisible = !s.isNullOrEmpty()
            }
        })
        editText.setOnFocusChangeListener { _, hasFocus -> cancelButton.isVisible = hasFocus }
        closeIcon.setOnClickListener { editText.text?.clear() }
        cancelButton.setOnClickListener {
            editText.text?.clear()
            editText.clearFocus()
            cancelListener?.onClick(it)
        }
    }

    fun setCancelButtonClickListener(listener: OnClickListener?) {
        cancelListener = listener
    }

    fun setHint(hint: String) {
        editText.hint = hint
    }

    fun setCancelButtonText(text: String) {
        cancelButton.text = text
    }
}
