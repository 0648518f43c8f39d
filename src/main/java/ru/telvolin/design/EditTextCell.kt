/*
 * Inflates the edit text cell layout once from the given context and exposes its views through
 * EditTextCellParts. Callers then reach the field, labels and icons without the generated binding
 * class.
 */
package ru.telvolin.design

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.google.android.material.textfield.TextInputLayout
import edittextbinding.EditTextCellBinding

/**
 * Parts of an edit text cell inflated from its layout
 */
internal data class EditTextCell(private val context: Context) : EditTextCellParts {

    /**
     * Must stay declared first: every property below reads binding during construction and would
     * find it unset if it came later. Since context is the only constructor property, two cells
     * from the same context are equal even though they hold different views.
     */
    override val binding: EditTextCellBinding = EditTextCellBinding.inflate(LayoutInflater.from(context))

    override val topLabel: TextView = binding.topLabel

    override val topLabelContainer: LinearLayout = binding.topLabelContainer

    override val editText: AppCompatEditText = binding.editText

    override val dropdownIcon: ImageView = binding.dropdownIcon

    override val copyIcon: ImageView = binding.copyIcon

    override val clearIcon: ImageView = binding.clearIcon

    override val bottomLabel: TextView = binding.bottomLabel

    override val optionalLabel: TextView = binding.optionalLabel

    override val passwordVisibilityIcon: ImageView = binding.passwordVisibilityIcon

    override val inputLayout: TextInputLayout = binding.inputLayout

    override val actionIcon: ImageView = binding.actionIcon

    override val stateIcon: ImageView = binding.stateIcon

    override val disabledStateIcon: ImageView = binding.disabledStateIcon
}
