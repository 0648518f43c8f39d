/*
 * A cell with a switch in its accessory container. Its checked and enabled flags are mirrored in
 * private fields, which feed saved state through ToggleSavedState: checked is stored in selected
 * and enabled in expanded. initViews adds the switch and binds its change listener in a later
 * main-thread post. After that post, a user toggle passes through setSwitchChecked and then the
 * registered callback. Checked changes made before the post runs never reach the callback.
 */
package cells

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import ru.dortavo.mtsliveapp.R.layout as LayoutIds
import ru.dortavo.mtsliveapp.R.id as ProfileIds
import res.StyleableAttrs
import ru.telvolin.design.Switch
import ru.telvolin.design.cells.MTSCell
import ui.state.ToggleSavedState

open class SwitchCell(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    MTSCell(context, attrs, defStyle) {

    /**
     * Assigned in initViews. Because it is lateinit, reading it before then throws.
     */
    lateinit var switchView: Switch

    private var checked = false

    private var enabled = true

    private var onCheckedChangeListener: ((Boolean) -> Unit)? = null

    private fun bindListener() {
        switchView.setOnCheckedChangeListener { b, checked ->
            onCheckedChanged(b, checked)
        }
    }

    private fun onCheckedChanged(b: CompoundButton, checked: Boolean) {
        // Setting the switch to the value it already holds does not fire its change listener
        // again, so this call only records the checked state.
        setSwitchChecked(checked)
        onCheckedChangeListener?.invoke(checked)
    }

    fun setSwitchChecked(value: Boolean) {
        this.checked = value
        // If the switch is not yet in the view tree, only the field changes.
        findViewById<Switch>(ProfileIds.cellSwitch)?.let { switch ->
            switch.isChecked = value
        }
    }

    fun setSwitchEnabled(value: Boolean) {
        this.enabled = value
        findViewById<Switch>(ProfileIds.cellSwitch)?.let { switch ->
            switch.isEnabled = value
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        (state as? ToggleSavedState)?.let {
            super.onRestoreInstanceState(it.superState)
            setSwitchChecked(it.selected)
            setSwitchEnabled(it.expanded)
        } ?: super.onRestoreInstanceState(state)
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        val savedState = ToggleSavedState(superState)
        savedState.selected = checked
        savedState.expanded = enabled
        return savedState
    }

    override fun initViews() {
        super.initViews()
        LayoutInflater.from(context).inflate(LayoutIds.cellSwitch, null, false).also { view ->
            switchView = view as Switch
            binding.accessoryContainer.addView(switchView)
            // Binding waits until the current main-thread work has finished, so checked values set
            // before then, such as those from XML attributes, do not trigger the callback.
            Handler(Looper.getMainLooper()).post {
                bindListener()
            }
        }
    }

    override fun readAttributes(context: Context, attributeSet: AttributeSet?) {
        super.readAttributes(context, attributeSet)

        val styledAttributes =
            context.obtainStyledAttributes(attributeSet, StyleableAttrs.switchCell)
        try {
            // When the attributes are absent, enabled defaults to true and checked defaults to
            // false.
            val enable = styledAttributes.getBoolean(StyleableAttrs.switchCellEnabled, true)
            setSwitchEnabled(enable)
            val checked = styledAttributes.getBoolean(StyleableAttrs.switchCellChecked, false)
            setSwitchChecked(checked)
        } finally {
            styledAttributes.recycle()
        }
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    fun setOnCheckedChangeListener(listener: (Boolean) -> Unit) {
        onCheckedChangeListener = listener
    }
}
