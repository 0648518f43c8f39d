/*
 * Implements a vertical picker wheel on top of NestedScrollView: each row is a TextView inside one
 * vertical LinearLayout, and the scroll position decides which row is selected. Assigning items
 * rebuilds the rows, padded with EmptyItem rows in plain mode or doubled in looping mode. Every
 * scroll change runs handleScrollOffset, which maps scrollY to a row index, restyles rows by their
 * distance from it and, when looping, moves half the rows from one end to the other. When the
 * finger lifts, a delayed runnable polls scrollY until it stops, snaps to a row boundary and
 * reports the row to the listener and to accessibility.
 */
package ru.telvolin.design.wheel.view

import androidx.core.view.AccessibilityDelegateCompat as a
import androidx.core.view.ViewCompat as d0
import androidx.core.view.children
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat as t
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import ru.telvolin.design.toDp
import items.EmptyItem
import items.Item
import items.TextItem
import ru.dortavo.mtsliveapp.R.color as Colors
import ru.dortavo.mtsliveapp.R.dimen as Dimens
import ru.dortavo.mtsliveapp.R.font as Fonts
import ru.dortavo.mtsliveapp.R.string as Strings
internal open class WheelView : NestedScrollView {

    /**
     * Receives the index into items, padding rows included, together with the selected item.
     */
    interface OnWheelViewListener {
        fun onItemSelected(selectedIndex: Int, item: Item)
    }

    /**
     * Scroll position sampled by scheduleSettle and settleScroll; the scroll counts as stopped
     * once two samples taken 50 ms apart are equal.
     */
    private var lastScrollY: Int = 0
    /**
     * Index into items, including the leading EmptyItem padding in plain mode; applyItemStyles
     * overwrites it on every scroll change.
     */
    var selectedWheelIndex = 1
    private var settleRunnable: Runnable? = null

    // To avoid recalculate item height many times
    private var measureDirty = false

    /**
     * Number of rows shown on each side of the selected row; visibleItemCount is derived from it
     * as offset * 2 + 1.
     */
    private var offset = 3 // offset items above + below

    // Wheel data source items, can be TextItem or EmptyItem
    var items: MutableList<Item> = ArrayList()
        set(value) {
            // The backing list is reused, so the list passed in is copied rather than kept.
            field.clear()
            field.addAll(value)

            // looping is read here, so isLooping must be set before items is assigned. For
            // example, 5 items with offset 3 give 3 EmptyItem + 5 + 3 EmptyItem = 11 rows in plain
            // mode, but 10 rows (the list twice) in looping mode.
            if (looping) field.addAll(value) else repeat(offset) { field.add(0, EmptyItem);  field.add(EmptyItem) }
            rebuildItems()
        }

    // View components
    private lateinit var container: LinearLayout
    /**
     * Set by rebuildItems before any row view is created, because createItemView multiplies it by
     * itemHeight to size the container.
     */
    private var visibleItemCount = 0
    /**
     * Measured height of one row's text; stays 0 until the first row is created, and several
     * methods return early while it is 0.
     */
    private var itemHeight = 0
    private val itemLayoutParams = FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        28.toDp()
    )

    // Scrolling helper
    private var userScrolling = false
    /**
     * Backing field for isLooping; only this flag changes, and the rows are not rebuilt.
     */
    private var looping = false

    // Listener
    var onWheelViewListener: OnWheelViewListener? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    // The scroll that selects a row, as NestedScrollView's smoothScrollTo.
    private fun V(x: Int, y: Int) = smoothScrollTo(x, y)

    /**
     * For a plain wheel, position counts data items only, and offset is added to skip the
     * EmptyItem padding; for a looping wheel it is used unchanged. The scroll is posted so that it
     * runs after layout has applied the new row heights.
     */
    fun setSelection(position: Int) {
        selectedWheelIndex = if (looping) position else position + offset

        if (looping) {
            // Positions below offset cannot be centred in the first copy of the doubled list, so
            // the target is moved into the second half of the rows. For example, with 10 rows,
            // offset 3 and position 1, the wheel scrolls to 3 rows, and 1 + 10 / 2 = 6 is styled
            // as selected.
            if (position < offset) {
                post { scrollToWrappedIndex(this, position) }
                applyItemStyles(position + container.childCount / 2)
            } else {
                post { scrollToLoopedIndex(this, position) }
            }
        } else {
            if (position == 0) {
                // A scroll to y = 1 falls into row 0 with remainder 1, so handleScrollOffset
                // resolves it to index offset, the first real item.
                post { V(0, 1) }
            } else {
                post { scrollToIndex(this, position) }
            }
        }
    }

    fun setSelection(itemText: String) {
        // Indexes only the TextItem entries, so EmptyItem padding is skipped and the result is a
        // data position, as setSelection(Int) expects. In looping mode the first copy of a
        // duplicated text is matched.
        var pos = items
            .filterIsInstance<TextItem>()
            .indexOfFirst { it.text == itemText }

        if (pos != -1) {
            setSelection(pos)
        } else {
            post { V(0, 1) }
        }
    }

    /**
     * Installs a new delegate on every call; the view's contentDescription is captured at that
     * moment and prefixed to the current selected text each time node info is built.
     */
    private fun updateAccessibility() {
        val oldDescription = contentDescription ?: ""
        d0.setAccessibilityDelegate(
            this,
            object : a() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    accessibilityNodeInfo: t
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, accessibilityNodeInfo)

                    val selectedItem = getSelectedItem()

                    accessibilityNodeInfo.setContentDescription(
                        "${oldDescription} ${selectedItem}".trim()
                    )

                    accessibilityNodeInfo.setLiveRegion(1)
                    accessibilityNodeInfo.setRoleDescription(context.getString(Strings.wheelAccessibilityText))
                }
            }
        )
    }

    /**
     * The width is left unconstrained and the height is capped at a large AT_MOST bound, so
     * measuredHeight is the TextView's natural single-line height.
     */
    private fun measureItemHeight(view: View): Int {
        view.measure(
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(
                Int.MAX_VALUE shr 2,
                MeasureSpec.AT_MOST
            )
        )

        return view.measuredHeight
    }

    /**
     * Wraps each item in a FrameLayout holding a centred single-line TextView; an EmptyItem gets
     * empty text but still takes a full row.
     */
    private fun createItemView(wheelItem: Item): View {
        val frameLayout = FrameLayout(context)
        val textViewLp = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        textViewLp.gravity = Gravity.CENTER
        val textView = TextView(context).apply {
            val font = ResourcesCompat.getFont(context, Fonts.itemFont)

            typeface = font
            layoutParams = textViewLp
            isSingleLine = true
            textSize = 20f

            val text0 = (wheelItem as? TextItem)?.text ?: ""
            text = text0

            textAlignment = TEXT_ALIGNMENT_CENTER
            gravity = Gravity.CENTER
        }

        frameLayout.layoutParams = itemLayoutParams
        frameLayout.addView(textView)

        // Row height is measured once from the first row created, or again after setWheelOffset
        // changes offset. Every row shares the same font and size here, so one measurement serves
        // all of them.
        if (itemHeight == 0 || measureDirty) {
            itemHeight = measureItemHeight(textView)
            // Sizes the container to exactly visibleItemCount rows, for example 7 rows at 84 px
            // give 588 px.
            container.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                itemHeight * visibleItemCount
            )

            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                172.toDp()
            )

            measureDirty = false
        }

        return frameLayout
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun init(context: Context) {
        isVerticalScrollBarEnabled = false
        overScrollMode = OVER_SCROLL_NEVER
        isFillViewport = true
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        container = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }

        addView(container)

        // Stops parent views from taking the gesture mid-drag, passes the event on to onTouchEvent
        // and always consumes it.
        val touchListener = OnTouchListener { v, event ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            v.onTouchEvent(event)
            true
        }

        setOnTouchListener(touchListener)

        // Built once and reused by scheduleSettle and settleScroll for every polling step.
        settleRunnable = Runnable { settleScroll(this) }
    }

    private fun rebuildItems() {
        // Views are recreated from scratch on every assignment of items; no existing row is
        // reused.
        container.removeAllViews()
        visibleItemCount = offset * 2 + 1
        for (item in items) {
            container.addView(createItemView(item))
        }

        // Restyles rows right away so that selectedWheelIndex and the row heights match the
        // current selection before any scroll happens.
        handleScrollOffset((selectedWheelIndex - offset) * itemHeight)
        updateAccessibility()
    }

    private fun setWheelOffset(value: Int) {
        // A changed offset forces the next createItemView to measure the row height again and
        // resize the container.
        measureDirty = if (offset != value) true else measureDirty
        offset = value
    }

    private fun notifySelection() {
        // Only reports when a listener is attached and the index lies within items; in every other
        // case it only redraws.
        if (onWheelViewListener != null &&
            selectedWheelIndex in 0..items.size - 1) {
            updateAccessibility()
            items[selectedWheelIndex].let {
                if (it is TextItem) {
                    announceForAccessibility(it.text)
                }
            }

            onWheelViewListener?.onItemSelected(selectedWheelIndex, items[selectedWheelIndex])
        } else {
            invalidate()
        }
    }

    /**
     * Moves the first half of the rows to the end, so a looping wheel scrolled near its bottom
     * gets rows below it again.
     */
    private fun shiftItemsToBottom() {
        val childsToShift = container.children.toList()
        val increment = childsToShift.subList(0, container.childCount / 2)

        increment.forEach {
            container.removeView(it)
            container.addView(it, container.childCount)
        }

        // While the user is dragging, the selection is reapplied for the row that is now in the
        // middle after the move.
        if (userScrolling) setSelection((container.childCount / 2) - offset - 1)
    }

    private fun handleScrollOffset(scrollY: Int) {
        // No row measured yet (an empty looping wheel has none): nothing to style, no row height.
        if (itemHeight == 0) return
        // Calculate base index
        var position = scrollY / itemHeight + offset
        // Rounds to the nearest row: a remainder above half a row moves one row further. For
        // example, with itemHeight 84 and offset 3, scrollY 130 gives 1 + 3 + 1 = 5, while scrollY
        // 100 gives 1 + 3 = 4.
        val remainder = scrollY % itemHeight
        val rawIndex = scrollY / itemHeight

        // Adjust index based on remainder
        position = if (remainder == 0) {
            rawIndex + offset
        } else if (remainder > itemHeight / 2) {
            rawIndex + offset + 1
        } else {
            position
        }

        // Handle looping logic
        if (looping) {
            // Reaching the first or the last selectable row of a looping wheel moves half of the
            // rows to the other end, so that scrolling can continue in that direction.
            if (position == offset) shiftItemsToTop()
            if (position == container.childCount - offset - 1) shiftItemsToBottom()

            userScrolling = false
        }

        applyItemStyles(position)
    }

    /**
     * The parameter hides the offset field; here it is the selected row index, which is also
     * stored as selectedWheelIndex. Rows are then styled and sized by their distance from it: 0,
     * 1, 2, 3 or more.
     */
    private fun applyItemStyles(offset: Int) {
        selectedWheelIndex = offset
        val childCount = container.childCount

        for (i in 0 until childCount) {
            val frameLayout = container.getChildAt(i) as FrameLayout
            val textView = frameLayout.getChildAt(0) as TextView

            when (i) {
                offset -> {
                    textView.apply {
                        textSize = 20f
                        alpha = 1f
                        setTextColor(ContextCompat.getColor(context, Colors.selectedItemText))
                    }
                }
                (offset + 1), (offset - 1) -> {
                    textView.apply {
                        textSize = 17f
                        alpha = 1f
                        setTextColor(ContextCompat.getColor(context, Colors.itemText))
                    }
                }
                (offset + 2), (offset - 2) -> {
                    textView.apply {
                        textSize = 14f
                        alpha = 0.7f
                        setTextColor(ContextCompat.getColor(context, Colors.itemText))
                    }
                }
                else -> {
                    textView.apply {
                        textSize = 12f
                        alpha = 0.5f
                        setTextColor(ContextCompat.getColor(context, Colors.itemText))
                    }
                }
            }

            // Rows within three of the selection take dimension-resource heights; any row further
            // away keeps the measured itemHeight.
            fun getHeight(): Int {
                return when (i) {
                    offset -> resources.getDimensionPixelOffset(Dimens.selectedItemHeight)
                    offset - 1 -> resources.getDimensionPixelOffset(Dimens.nearItemHeight)
                    offset + 1 -> resources.getDimensionPixelOffset(Dimens.nearItemHeight)
                    offset - 2 -> resources.getDimensionPixelOffset(Dimens.middleItemHeight)
                    offset + 2 -> resources.getDimensionPixelOffset(Dimens.middleItemHeight)
                    offset - 3 -> resources.getDimensionPixelOffset(Dimens.farItemHeight)
                    offset + 3 -> resources.getDimensionPixelOffset(Dimens.farItemHeight)
                    else -> itemHeight
                }
            }

            val newHeight = getHeight()

            // The height is written only when it differs from the current one.
            if ((frameLayout.layoutParams as LinearLayout.LayoutParams).height != newHeight) {
                frameLayout.layoutParams.height = newHeight
            }

            // The selected row gets both margins, while the rows three above and three below get a
            // margin only on the side facing the selection.
            val bottomMarg = when (i) {
                offset - 3 -> resources.getDimensionPixelOffset(Dimens.farItemMargin)
                offset -> resources.getDimensionPixelOffset(Dimens.selectedItemMargin)
                else -> 0
            }

            val topMarg = when (i) {
                offset + 3 -> resources.getDimensionPixelOffset(Dimens.farItemMargin)
                offset -> resources.getDimensionPixelOffset(Dimens.selectedItemMargin)
                else -> 0
            }

            (frameLayout.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                0,
                topMarg,
                0,
                bottomMarg
            )

            textView.text = textView.text.toString()
        }
    }

    private fun shiftItemsToTop() {
        val childsToShift = container.children.toList()
        val increment = childsToShift.subList(container.childCount / 2, container.childCount)
        val decrement = increment.toList()

        decrement.forEach {
            container.removeView(it)
            container.addView(it, 0)
        }

        if (userScrolling) setSelection((container.childCount / 2) + offset)
    }

    /**
     * Starts the settle loop: samples scrollY now and checks it again 50 ms later in settleScroll.
     */
    fun scheduleSettle() {
        lastScrollY = scrollY
        postDelayed(settleRunnable, 50)
    }

    /**
     * Clears the field, so any later settle step posts a null runnable.
     */
    fun cancelSettle() {
        settleRunnable = null
    }

    /**
     * Returns "" for an EmptyItem and for any exception, such as an index outside items; otherwise
     * returns the item's text.
     */
    fun getSelectedItem(): String {
        return try {
            when (items[selectedWheelIndex]) {
                is EmptyItem -> ""
                else -> (if (selectedWheelIndex in items.indices) items[selectedWheelIndex] else TextItem(""))
                    .let { it as TextItem }.text
            }
        } catch (e: Exception) {
            ""
        }
    }

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        // Over-scroll positions go through the same row mapping as ordinary scrolls.
        handleScrollOffset(scrollY)
    }

    override fun onScrollChanged(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY)
        handleScrollOffset(scrollY)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Marks the scroll as user-driven, so that the looping shifts reapply the selection.
        userScrolling = true
        if (event.action == MotionEvent.ACTION_UP) {
            scheduleSettle()
        }
        return super.onTouchEvent(event)
    }

    var isLooping: Boolean
        get() = looping
        set(value) {
            looping = value
        }

    override fun fling(velocityY: Int) {
        // Halves the fling velocity, so a fling travels a shorter distance than on a default
        // NestedScrollView.
        super.fling(velocityY / 2)
    }

    fun recalculateSelection() {
        // Treats the scroll as exactly one row down, which selects index offset + 1; with offset 3
        // that is row 4.
        handleScrollOffset(itemHeight)
    }

    companion object {
        // Scrolling utils
        private fun scrollToWrappedIndex(view: WheelView, index: Int) {
            // Adds half the row count to reach the second copy of a doubled list, minus offset so
            // the target row sits in the middle of the visible window.
            view.V(0, (index + view.container.childCount / 2 - view.offset) * view.itemHeight)
        }

        private fun scrollToLoopedIndex(view: WheelView, index: Int) {
            view.V(0, (index - view.offset) * view.itemHeight)
        }

        private fun scrollToIndex(view: WheelView, index: Int) {
            view.V(0, index * view.itemHeight)
        }

        /**
         * Waits until scrollY is unchanged between two samples 50 ms apart, then snaps to the
         * nearest row: with itemHeight 84 and lastY 130, mod is 46 > 42, so the wheel snaps
         * forward to 130 - 46 + 84 = 168, exactly 2 rows.
         */
        private fun settleScroll(view: WheelView) {
            val newScrollY = view.scrollY
            val lastY = view.lastScrollY

            if (view.itemHeight == 0) return
            if (lastY == newScrollY) {
                val mod = lastY % view.itemHeight
                when {
                    mod == 0 -> view.notifySelection()
                    mod > view.itemHeight / 2 -> view.post { snapForward(view, mod) }
                    else -> view.post { snapBackward(view, mod) }
                }
            } else {
                // The scroll is still moving: the new position is recorded and the check runs
                // again after another 50 ms.
                view.lastScrollY = view.scrollY
                view.postDelayed(view.settleRunnable, 50)
            }
        }

        private fun snapForward(view: WheelView, mod: Int) {
            view.V(0, view.lastScrollY - mod + view.itemHeight)
            // Runs while the smooth scroll has only started, so it reports the selectedWheelIndex
            // set by the scroll callbacks up to this point.
            view.notifySelection()
        }

        private fun snapBackward(view: WheelView, mod: Int) {
            view.V(0, view.lastScrollY - mod)
            view.notifySelection()
        }
    }

}
