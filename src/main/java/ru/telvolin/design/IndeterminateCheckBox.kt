/*
 * A checkbox with a third, indeterminate state that only code can set; a click moves it to
 * unchecked, and later clicks alternate between unchecked and checked. The state setter syncs
 * isChecked while the internal listener is detached, notifies the outside listener and swaps the
 * button drawable. setOnCheckedChangeListener is overridden so the internal listener always stays
 * installed, and the caller's listener is stored for those notifications. The state is saved and
 * restored as an ordinal.
 */
package ru.telvolin.design

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatCheckBox
import app.resources.DrawableRes

internal open class IndeterminateCheckBox(context: Context, attrs: AttributeSet?) :
    AppCompatCheckBox(context, attrs) {

    private var checkedListener: CompoundButton.OnCheckedChangeListener? = null

    // Cycles through the states on every click instead of toggling checked/unchecked
    private val internalListener: CompoundButton.OnCheckedChangeListener =
        CompoundButton.OnCheckedChangeListener { _, _ ->
            when (state) {
                CheckState.INDETERMINATE -> state = CheckState.UNCHECKED
                CheckState.UNCHECKED -> state = CheckState.CHECKED
                CheckState.CHECKED -> state = CheckState.UNCHECKED
            }
        }

    /**
     * The setter acts only on a real change. Detaching before setting isChecked stops the internal
     * listener from firing and advancing the state a second time; the outside listener hears every
     * change, including changes set from code.
     */
    public open var state: CheckState = CheckState.UNCHECKED
        set(value) {
            if (field != value) {
                field = value
                super.setOnCheckedChangeListener(null)
                isChecked = value == CheckState.CHECKED
                super.setOnCheckedChangeListener(internalListener)
                checkedListener?.onCheckedChanged(this, isChecked)
                updateButtonDrawable()
            }
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setup()
    }

    /**
     * Expects the ValueSavedState produced by onSaveInstanceState. The restored state goes through
     * the setter, so the listener and the drawable update.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        with(state as ValueSavedState) {
            super.onRestoreInstanceState(superState)
            this@IndeterminateCheckBox.state = CheckState.fromOrdinal(value)
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        return ValueSavedState(superState).also { valueSavedState ->
            valueSavedState.value = state.ordinal
        }
    }

    private fun setup() {
        updateButtonDrawable()
        setOnCheckedChangeListener(internalListener)
    }

    private fun updateButtonDrawable() {
        buttonDrawable = when (state) {
            CheckState.INDETERMINATE -> context.getDrawableCompat(DrawableRes.iconStart)

            CheckState.UNCHECKED -> context.getDrawableCompat(DrawableRes.iconMiddle)

            CheckState.CHECKED -> context.getDrawableCompat(DrawableRes.iconEnd)
        }
    }

    /**
     * Passing internalListener itself keeps the stored outside listener unchanged.
     */
    override fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        if (internalListener != listener) {
            checkedListener = listener
        }

        super.setOnCheckedChangeListener(internalListener)
    }

}
