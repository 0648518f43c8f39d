/*
 * A list cell that inflates a badge view into its accessory container and keeps the badge text and
 * colour in step with that view. readAttributes takes the initial colour and text from XML. Each
 * property setter then pushes its value onto the badge view whenever that view can be found. Saved
 * state reuses SearchSavedState, with the colour stored in position and the text stored in query.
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
import ru.telvolin.design.Badge
import ru.telvolin.design.cells.MTSCell
import ui.state.SearchSavedState
import ui.text.setTextOrHide

open class BadgeCell(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    MTSCell(context, attrs, defStyle) {

    var badgeText: String? = null
        set(value) {
            // The value is stored even when no badge view is found, so it still reaches saved
            // state. A view that is not a TextView is skipped.
            field = value
            findViewById<View>(ProfileIds.badge)?.let {
                (it as? TextView)?.setTextOrHide(value)
            }
        }

    var badgeColor: Int = 0
        set(value) {
            field = value
            badgeView?.setBadgeColor(value)
        }

    val badgeView: Badge?
        get() = findViewById<View>(ProfileIds.badge) as? Badge

    override fun onRestoreInstanceState(state: Parcelable?) {
        (state as? SearchSavedState)?.let {
            super.onRestoreInstanceState(it.superState)
            // Both assignments go through the setters, so the restored values are also applied to
            // the badge view.
            badgeColor = it.position
            badgeText = it.query
        } ?: super.onRestoreInstanceState(state)
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        val savedState = SearchSavedState(superState)
        savedState.query = badgeText
        savedState.position = badgeColor
        return savedState
    }

    override fun initViews() {
        super.initViews()
        binding.accessoryContainer.addView(
            LayoutInflater.from(context)
                .inflate(LayoutIds.cellBadge, null, false)
        )
    }

    override fun readAttributes(context: Context, attributeSet: AttributeSet?) {
        super.readAttributes(context, attributeSet)
        val styledAttributes = context.obtainStyledAttributes(
            attributeSet,
            StyleableAttrs.badgeCell
        )
        try {
            val badgeColor = styledAttributes.getColor(StyleableAttrs.badgeCellColor, 0)
            this.badgeColor = badgeColor

            val badgeText = styledAttributes.getString(StyleableAttrs.badgeCellText)
            // A missing text attribute becomes an empty string rather than null.
            this.badgeText = badgeText ?: ""
        } finally {
            // The typed array is recycled even if reading from it throws.
            styledAttributes.recycle()
        }
    }
}
