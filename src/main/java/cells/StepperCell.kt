/*
 * A cell with decrease and increase buttons around a number, all placed in its accessory
 * container. initViews inflates the stepper layout and wires each button to move value by one,
 * show the new number and notify the listener. readAttributes sets the starting number from XML,
 * and saved state keeps it in IndexSavedState's index. Assigning value directly updates the shown
 * text but never calls the listener.
 */
package cells

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import ru.dortavo.mtsliveapp.R.layout as LayoutIds
import ru.dortavo.mtsliveapp.R.id as ProfileIds
import res.StyleableAttrs
import ru.telvolin.design.cells.MTSCell
import ui.state.IndexSavedState

open class StepperCell(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    MTSCell(context, attrs, defStyle) {

    /**
     * No range is enforced, so pressing decrease at 0 gives -1.
     */
    var value: Int = 0
        set(value) {
            field = value
            findViewById<View>(ProfileIds.stepperValue)?.let {
                (it as? TextView)?.text = value.toString()
            }
        }

    private var onValueChangeListener: ((Int) -> Unit)? = null

    private fun decrement(valueView: TextView?, view: View) {
        // The setter already writes the text when it finds stepperValue. The next line writes the
        // text again on the view captured when the layout was inflated.
        value -= 1
        valueView?.text = value.toString()
        onValueChangeListener?.invoke(value)
    }

    private fun increment(valueView: TextView?, view: View) {
        value += 1
        valueView?.text = value.toString()
        onValueChangeListener?.invoke(value)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        (state as? IndexSavedState)?.let {
            super.onRestoreInstanceState(it.superState)
            // Goes through the setter, so the shown number is restored as well. The listener is
            // not called.
            value = it.index
        } ?: super.onRestoreInstanceState(state)
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        val savedState = IndexSavedState(superState)
        savedState.index = value
        return savedState
    }

    override fun initViews() {
        super.initViews()
        // The inflated view is not attached until the addView call below, so the buttons and the
        // value view are looked up on the inflated view itself.
        LayoutInflater.from(context).inflate(LayoutIds.cellStepper, null, false).also { view ->
            val valueView: TextView? = view.findViewById<View>(ProfileIds.stepperValue) as? TextView
            view.findViewById<View>(ProfileIds.stepperDecrease).setOnClickListener {
                decrement(valueView, it)
            }

            view.findViewById<View>(ProfileIds.stepperIncrease).setOnClickListener {
                increment(valueView, it)
            }

            binding.accessoryContainer.addView(view)
        }
    }

    override fun readAttributes(context: Context, attributeSet: AttributeSet?) {
        super.readAttributes(context, attributeSet)
        val styledAttributes =
            context.obtainStyledAttributes(attributeSet, StyleableAttrs.stepperCell)
        try {
            // Defaults to 0 when the attribute is absent.
            val value = styledAttributes.getInteger(StyleableAttrs.stepperCellValue, 0)
            this.value = value
        } finally {
            styledAttributes.recycle()
        }
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    fun setOnValueChangeListener(listener: (Int) -> Unit) {
        onValueChangeListener = listener
    }

}
