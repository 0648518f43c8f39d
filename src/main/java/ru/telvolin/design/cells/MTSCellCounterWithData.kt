/*
 * A list cell built on MTSCell that adds a counter text, a data text, an optional arrow and a
 * counter tone. initViews adds the counter layout to the cell's container, and readAttributes
 * passes the XML attribute values through the property setters. Each setter stores its field and
 * then finds its child view by id, so a view can only change once that layout has been added;
 * otherwise only the field changes. Instance state reuses PickerSavedState's generic slots:
 * primaryText, secondaryText, tone, open and dismissible hold data, counter, tone, arrow and
 * short-description flag.
 */
package ru.telvolin.design.cells

import ru.dortavo.mtsliveapp.R.layout as LayoutIds
import ru.dortavo.mtsliveapp.R.dimen as DimenIds
import ru.dortavo.mtsliveapp.R.id as ProfileIds
import res.StyleableAttrs
import android.content.Context
import android.os.Parcelable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import app.ui.icons.StyleVariant
import ui.state.PickerSavedState
import ui.text.setTextOrHide

open class MTSCellCounterWithData @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : MTSCell(context, attrs, defStyle) {

    /**
     * Text shown in the data [TextView]
     */
    var data: String? = null
        set(value) {
            field = value
            (findViewById<View>(ProfileIds.data) as? TextView)?.setTextOrHide(value)
        }

    /**
     * [TextView] content text
     */
    var counter: String? = null
        set(value) {
            field = value
            (findViewById<View>(ProfileIds.counter) as? TextView)?.setTextOrHide(value)
        }

    /**
     * Controls arrow appearance
     */
    var arrowVisible: Boolean = false
        set(value) {
            field = value
            findViewById<View>(ProfileIds.arrow)?.isVisible = value
        }

    /**
     * Controls counter short description appearance
     */
    var counterShortDescription: Boolean = false
        set(value) {
            field = value
            // Only true touches the view, and setting false later leaves the single-line,
            // ellipsized and width-capped settings in place.
            if (value) (findViewById<View>(ProfileIds.data) as? TextView)?.apply {
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                // The dimension comes back in pixels as a Float and toInt truncates it, so 120.7
                // becomes a 120-pixel cap.
                maxWidth = resources.getDimension(DimenIds.counterShortDescriptionMaxWidth).toInt()
            }
        }

    /**
     * Counter tone
     */
    var counterType: StyleVariant = StyleVariant.PRIMARY
        set(value) {
            field = value
            (findViewById<View>(ProfileIds.counter) as? TextView)?.apply {
                // The text appearance and background drawable both come as resource ids from the
                // StyleVariant value.
                TextViewCompat.setTextAppearance(this, value.textAppearance)
                background = ContextCompat.getDrawable(context, value.background)
            }
        }

    override fun onRestoreInstanceState(savedState: Parcelable?) {
        // Only a PickerSavedState is unpacked, and any other Parcelable goes to the superclass
        // unchanged.
        if (savedState is PickerSavedState) {
            super.onRestoreInstanceState(savedState.superState)
            // Each restore goes through its setter, so the child views are updated as well as the
            // fields.
            data = savedState.primaryText
            counter = savedState.secondaryText
            counterType = savedState.tone
            arrowVisible = savedState.open
            counterShortDescription = savedState.dismissible
        } else super.onRestoreInstanceState(savedState)
    }

    override fun onSaveInstanceState(): Parcelable {
        // The superclass state is wrapped so that the MTSCell state is restored first in
        // onRestoreInstanceState.
        return PickerSavedState(super.onSaveInstanceState()).also { state ->
            state.primaryText = data
            state.secondaryText = counter
            state.tone = counterType
            state.open = arrowVisible
            state.dismissible = counterShortDescription
        }
    }

    override fun initViews() {
        super.initViews()
        // With a null parent, the layout params on the inflated root are dropped, and addView
        // gives the view the container's default params.
        binding.container.addView(LayoutInflater.from(context).inflate(LayoutIds.counterContent, null, false))
    }

    override fun readAttributes(context: Context, attrs: AttributeSet?) {
        super.readAttributes(context, attrs)
        context.obtainStyledAttributes(attrs, StyleableAttrs.MTSCellCounterWithData).apply {
            try {
                // A missing attribute becomes an empty string, not null, so both setters always
                // receive a non-null text.
                counter = getString(StyleableAttrs.counter) ?: ""
                data = getString(StyleableAttrs.data) ?: ""
                arrowVisible = getBoolean(StyleableAttrs.arrowVisible, false)
                counterShortDescription = getBoolean(StyleableAttrs.counterShortDescription, false)
                // The stored integer, default 0, is mapped to a StyleVariant by lookup.
                counterType = StyleVariant.lookup(getInteger(StyleableAttrs.counterType, 0))
            } finally {
                // Runs in finally, so the TypedArray is recycled even if a setter throws.
                recycle()
            }
        }
    }
}
