/*
 * Provides a Material tab layout in which every tab uses an inflated custom view, styled from a
 * TabStyle read from XML. The style sets the selection indicator and the label's text appearance
 * and color. Changing tabType restyles the indicator and the labels of existing tabs, and newTab
 * styles each label as its tab is created. In scrollable mode the tab container gets horizontal
 * padding from the style; in any other mode its padding is zero.
 */
package ru.telvolin.design

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat.getColor
import androidx.core.content.ContextCompat.getColorStateList
import androidx.core.widget.TextViewCompat
import app.ui.model.TabStyle
import app.res.ids.LayoutResIds
import tabres.TabLayoutStyleable
open class TabLayout(context: Context, attrs: AttributeSet) :
    com.google.android.material.tabs.TabLayout(context, attrs) {

    /**
     * The setter acts only on a real change and stops at the first tab that has no custom view.
     */
    var tabType: TabStyle = defaultTabStyle()
        set(value) {
            if (field != value) {
                field = value
                applyIndicatorStyle()
                for (i in 0..<tabCount) {
                    val view = getTabAt(i)?.customView ?: return
                    view.findViewById<TextView?>(android.R.id.text1)?.run {
                        TextViewCompat.setTextAppearance(this, field.textAppearance)
                        setTextColor(
                            getColorStateList(context, field.textColor),
                        )
                    }
                }
            }
        }

    /**
     * applyIndicatorStyle is called here because the setter skips all work when the XML value
     * equals the default style.
     */
    init {
        applyAttributes(attrs)
        applyIndicatorStyle()
    }

    private fun applyIndicatorStyle() {
        setSelectedTabIndicatorGravity(tabType.indicatorGravity)
        setSelectedTabIndicator(tabType.indicatorDrawable)
        setSelectedTabIndicatorColor(getColor(context, tabType.indicatorColor))
        setSelectedTabIndicatorHeight(resources.getDimensionPixelOffset(tabType.indicatorHeight))

        // Removes the tab ripple; with clipping off, tabs can draw into the padding that
        // setPaddingForContainer adds.
        tabRippleColor = null
        setClipToPadding(false)
    }

    private fun applyAttributes(attrs: AttributeSet) {
        context
            .obtainStyledAttributes(attrs, TabLayoutStyleable.TabLayoutAttrs)
            .let {
                try {
                    tabType = TabStyle.lookup(it.getInteger(TabLayoutStyleable.tabTypeAttr, TabStyle.STROKE.ordinal))
                } finally {
                    it.recycle()
                }
            }
    }

    /**
     * Each tab gets a custom view whose android.R.id.text1 label is styled by the current tabType;
     * a minimum width of 0 lets tabs shrink below the library minimum.
     */
    override fun newTab(): Tab = super.newTab().also {
        val newView: View = inflate(context, LayoutResIds.mainId, null)
        newView.findViewById<TextView?>(android.R.id.text1)?.run {
            TextViewCompat.setTextAppearance(this, tabType.textAppearance)
            setTextColor(getColorStateList(context, tabType.textColor))
        }
        it.view.setMinimumWidth(0)
        it.setCustomView(newView)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setPaddingForContainer(tabMode)
    }

    /**
     * The padding is updated on every mode change as well as on each attach.
     */
    override fun setTabMode(mode: Int) {
        super.setTabMode(mode)
        setPaddingForContainer(mode)
    }

    private fun setPaddingForContainer(tabMode: Int) {
        with(
            when (tabMode) {
                MODE_SCROLLABLE -> resources.getDimensionPixelOffset(tabType.paddingTabsHorizontal)
                else -> 0
            },
        ) {
            setPadding(this, 0, this, 0)
        }
    }
}
