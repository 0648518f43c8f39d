/*
 * Inflates the edit-text field layout once, when the object is built, and exposes its views
 * through the EditTextCellParts properties. Every view property is read from that single binding
 * at construction, so each one refers to the same inflated tree for the object's whole lifetime.
 */
package ru.telvolin.design

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.google.android.material.textfield.TextInputLayout
import fieldbinding.EditTextFieldBinding

data class EditTextField(private val context: Context) : EditTextCellParts {

    override val binding: EditTextFieldBinding = EditTextFieldBinding.inflate(LayoutInflater.from(context))

    override val topLabel: TextView = binding.topLabel
    override val topLabelContainer: LinearLayout = binding.topLabelContainer
    override val editText: AppCompatEditText = binding.editText
    override val dropdownIcon: ImageView = binding.dropdownIcon
    override val copyIcon: ImageView = binding.copyIcon
    override val clearIcon: ImageView = binding.clearIcon
    override val bottomLabel: TextView = binding.bottomLabel
    override val optionalLabel: TextView = binding.optionalLabel
    override val passwordVisibilityIcon: ImageView = binding.passwordVisibilityIcon
    /**
     * This layout supplies no TextInputLayout, so callers always get null here.
     */
    override val inputLayout: TextInputLayout? = null
    override val actionIcon: ImageView = binding.actionIcon
    override val stateIcon: ImageView = binding.stateIcon
    override val disabledStateIcon: ImageView = binding.disabledStateIcon
}
