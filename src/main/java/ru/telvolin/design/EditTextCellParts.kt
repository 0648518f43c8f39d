/*
 * Lists the views of an edit text cell by plain widget types, so callers need no binding class. An
 * implementation may leave inputLayout null, and copyIcon only has to be a View.
 */
package ru.telvolin.design

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import androidx.viewbinding.ViewBinding

internal interface EditTextCellParts {

    val binding: ViewBinding

    val stateIcon: ImageView

    val disabledStateIcon: ImageView

    val bottomLabel: TextView

    val passwordVisibilityIcon: ImageView

    val dropdownIcon: ImageView

    val actionIcon: ImageView

    val copyIcon: View

    val inputLayout: TextInputLayout?

    val editText: EditText

    val topLabelContainer: ViewGroup

    val topLabel: TextView

    val optionalLabel: TextView

    val clearIcon: ImageView
}
