/*
 * Provides a Material bottom navigation bar with its own styling, a blurred or elevated
 * background, tab badges and saved state. Style comes from XML attributes during construction and
 * from three properties whose setters rebuild colors, the blur layer or the background right away.
 * applyStyle runs on every attach and reapplies label padding, tints, item sizes and badges.
 * Badges are kept in badgeMap by menu item id, holding a positive count or -2 for a plain
 * notification dot, so they can be put back whenever setMenu, inflateMenu or state restore
 * rebuilds the menu. One global layout listener, created when the first badge view is inflated,
 * recomputes badge top margins after layout.
 */
package ru.telvolin.design

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat.getColor
import androidx.core.content.ContextCompat.getColorStateList
import androidx.core.content.ContextCompat.getDrawable
import androidx.core.view.children
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarMenuView
import com.google.android.material.navigation.NavigationBarView
import ru.dortavo.mtsliveapp.R.color as BadgeColorRes
import ru.dortavo.mtsliveapp.R.drawable as BadgeDrawableRes
import ru.dortavo.mtsliveapp.R.id as BadgeIdRes
import ru.dortavo.mtsliveapp.R.integer as BadgeIntegerRes
import ru.dortavo.mtsliveapp.R.layout as BadgeLayoutRes
import ru.dortavo.mtsliveapp.R.dimen as BadgePaddingRes
import designres.Separator
import designres.TabBarStyleable
import app.resources2.IdRes
import app.ui.model.ColorScheme
import app.ui.model.SurfaceStyle
import ru.telvolin.design.blur.BlurView
import app.ui.TabBarMenuItem
import blur.applyBlurWindow
import blur.findActivity

/**
 * RestrictedApi is suppressed because the code works directly with the library's item and menu
 * views.
 */
@SuppressLint("RestrictedApi")
open class TabBar(
    context: Context,
    attrs: AttributeSet?,
) : BottomNavigationView(context, attrs) {

    /**
     * Only the NEUTRAL background style keeps a blur view attached; it sits at child index 0,
     * behind the menu view.
     */
    private var blurView: BlurView? = null

    /**
     * -1 means no menu resource has been inflated; the value is saved so a restore can inflate the
     * menu again.
     */
    private var menuResId: Int = -1

    /**
     * Keys are menu item ids; a value is either a count of 1 or more or -2 for a notification dot,
     * and removeBadge drops the entry.
     */
    private var badgeMap = HashMap<Int, Int>()

    /**
     * Changing the scheme only swaps the icon and text selectors; during applyStyle,
     * applyItemTints later replaces them with its own lists.
     */
    var itemType: ColorScheme = ColorScheme.BRAND
        set(value) {
            field = value
            applyItemColors()
        }

    var separatorEnabled: Boolean = true
        set(value) {
            field = value
            background = createBackground()
        }

    /**
     * The blur view is rebuilt or dropped before the background is rebuilt; both depend on this
     * value.
     */
    var backgroundType: SurfaceStyle = SurfaceStyle.NEUTRAL
        set(value) {
            field = value
            addBlurView()
            background = createBackground()
        }

    /**
     * These hold the bar's own start and end padding, captured on the first updateEdgePadding
     * call; -1 means not captured yet.
     */
    private var defaultPaddingStart = -1
    private var defaultPaddingEnd = -1

    init {
        applyAttributes(context, attrs)
    }

    /**
     * Runs during construction, so each assignment goes through the property setters and builds
     * colors, blur and background at once.
     */
    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, TabBarStyleable.TabBarAttrs)
        try {
            itemType = ColorScheme.lookup(typedArray.getInteger(TabBarStyleable.typeAttr, 0))
            backgroundType = SurfaceStyle.lookup(
                typedArray.getInteger(TabBarStyleable.backgroundAttr, SurfaceStyle.NEUTRAL.ordinal),
            )
            separatorEnabled = typedArray.getBoolean(TabBarStyleable.separatorAttr, true)
        } finally {
            typedArray.recycle()
        }
    }

    private fun updateEdgePadding() {
        if (defaultPaddingStart == -1) defaultPaddingStart = paddingStart
        if (defaultPaddingEnd == -1) defaultPaddingEnd = paddingEnd
        val tabPadding = resources.getDimensionPixelOffset(BadgePaddingRes.tabPaddingWide)
        // When the blur view occupies index 0, the menu view moves to index 1, so the child count
        // decides which index to read.
        val tabContainer = if (childCount > 1) {
            getChildAt(1) as? NavigationBarMenuView
        } else {
            getChildAt(0) as? NavigationBarMenuView
        }
        // Animates the padding change; without a menu view there is nothing to pad and the method
        // returns.
        androidx.transition.TransitionManager.beginDelayedTransition(tabContainer ?: return)
        tabContainer?.children?.toList()?.let { tabs ->
            val start = if (tabs.size < 5) defaultPaddingStart else tabPadding
            val end = if (tabs.size < 5) defaultPaddingEnd else tabPadding
            setPadding(start, paddingTop, end, paddingBottom)
        }
    }

    /**
     * Order matters: applyItemTints runs last, so its checked and unchecked lists replace the
     * selectors set by applyItemColors.
     */
    fun applyStyle() {
        resetLabelPadding()
        applyItemColors()
        styleItems()
        applyItemTints()
    }

    private fun applyItemColors() {
        val iconColor = getColorStateList(context, itemType.iconColorSelector)
        val textColor = getColorStateList(context, itemType.textColorSelector)
        itemIconTintList = iconColor
        itemTextColor = textColor
    }

    /**
     * Also reattaches stored badges onto the current item views; setting layoutParams.height
     * assumes the bar already has layout params, which holds once it is attached.
     */
    private fun styleItems() {
        elevation = 0F
        background = createBackground()
        itemBackground = getDrawable(context, BadgeDrawableRes.itemBackground)
        itemTextAppearanceActive = Separator.textAppearanceActive
        itemTextAppearanceInactive = Separator.textAppearanceInactive
        itemPaddingTop = resources.getDimension(BadgePaddingRes.itemPaddingTop).toInt()
        itemPaddingBottom = resources.getDimension(BadgePaddingRes.itemPaddingBottom).toInt()
        itemIconSize = resources.getDimension(BadgePaddingRes.itemIconSize).toInt()
        isItemHorizontalTranslationEnabled = false
        menu.children.forEach { menuItem ->
            val badge = badgeMap[menuItem.itemId]
            badge?.let {
                // -2 marks a notification dot; any other stored value is a count.
                if (it != -2) showBadgeCount(menuItem.itemId, it) else showNotificationBadge(menuItem.itemId)
            }
            // Returning true consumes long presses on each item view, so nothing else reacts to
            // them.
            findViewById<View>(menuItem.itemId).setOnLongClickListener { true }
        }
        layoutParams.height = resources.getDimensionPixelSize(BadgePaddingRes.bottomNavHeight)
    }

    /**
     * Zeroes the padding of each item's label TextView; the cast assumes every child of the menu
     * view is a BottomNavigationItemView.
     */
    private fun resetLabelPadding() {
        findMenuView(this)?.let { menuView ->
            repeat(menuView.childCount) { index ->
                (menuView.getChildAt(index) as BottomNavigationItemView)
                    .findViewById<View>(IdRes.labelId).let { label ->
                        if (label is TextView) label.setPadding(0, 0, 0, 0)
                    }
            }
        }
    }

    /**
     * Badge offsets depend on the visibility mode, so they are recomputed after every change.
     */
    override fun setLabelVisibilityMode(labelVisibilityMode: Int) {
        super.setLabelVisibilityMode(labelVisibilityMode)
        updateBadgeMargins()
    }

    /**
     * Builds two layers. The fill is opaque only for PRIMARY_ELEVATED and is transparent
     * otherwise, so a blur behind it shows through. The stroke above it drops to zero width and a
     * transparent color when the separator is off.
     */
    private fun createBackground(): Drawable {
        val strokeWidth: Int = if (separatorEnabled) {
            resources.getDimension(BadgePaddingRes.blurStrokeWidth).toInt()
        } else {
            0
        }

        val strokeDrawable = GradientDrawable().apply {
            setStroke(
                strokeWidth,
                getColor(
                    context,
                    if (separatorEnabled) {
                        BadgeColorRes.colorStroke
                    } else {
                        android.R.color.transparent
                    },
                ),
            )
            shape = GradientDrawable.RECTANGLE
        }

        val opaqueFillDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            val backgroundColorId = if (backgroundType == SurfaceStyle.PRIMARY_ELEVATED) {
                BadgeColorRes.colorElevated
            } else {
                android.R.color.transparent
            }
            setColor(ColorStateList.valueOf(getColor(context, backgroundColorId)))
        }

        val layerDrawable = LayerDrawable(arrayOf(opaqueFillDrawable, strokeDrawable))
        val insetPx = resources.getDimension(BadgePaddingRes.layerInset).toInt()
        // The stroke layer is inset by layerInset on start, end and bottom, but not at the top.
        layerDrawable.setLayerInset(1, insetPx, 0, insetPx, insetPx)

        return layerDrawable
    }

    // returns the last direct child that is the bottom navigation menu view
    private fun findMenuView(tabBar: TabBar): BottomNavigationMenuView? {
        var menuView: BottomNavigationMenuView? = null
        repeat(tabBar.childCount) { index ->
            (tabBar.getChildAt(index) as? BottomNavigationMenuView)?.let { menuView = it }
        }
        return menuView
    }

    /**
     * Stores -2 so the dot can be restored later; showBadgeView keeps an existing dot or replaces
     * a counter badge.
     */
    fun showNotificationBadge(menuItemId: Int) {
        showBadgeView(menuItemId, BadgeType.NOTIFICATION)
        badgeMap[menuItemId] = -2
    }

    fun showBadgeCount(
        menuItemId: Int,
        count: Int,
    ) {
        // A count of zero or less removes the badge and its map entry instead of showing it.
        if (count < 1) {
            removeBadge(menuItemId)
        } else {
            (showBadgeView(menuItemId, BadgeType.COUNTER) as? TextView)?.apply {
                // Example: 7 shows "7" with badgeMarginOne, 42 shows "42" with badgeMarginTwo, and
                // 150 shows "99+" with badgeMarginMany, while the map keeps the real value 150.
                text = if (count > 99) "99+" else count.toString()
                (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    marginStart = when (count) {
                        in 1..9 -> resources.getDimensionPixelOffset(BadgePaddingRes.badgeMarginOne)
                        in 10..99 -> resources.getDimensionPixelOffset(BadgePaddingRes.badgeMarginTwo)
                        else -> resources.getDimensionPixelOffset(BadgePaddingRes.badgeMarginMany)
                    }
                    // Assigning the params back makes the new margin take effect in the next
                    // layout.
                    layoutParams = this
                }
            }
            badgeMap[menuItemId] = count
        }
    }

    /**
     * Reuses the item's badge view when its type matches; otherwise it removes that view and
     * inflates the layout for the requested type. Returns null when no item view has the id.
     */
    private fun showBadgeView(
        menuItemId: Int,
        badgeType: BadgeType,
    ): View? {
        return findViewById<BottomNavigationItemView?>(menuItemId)?.let { view ->
            val shown = view.findViewById<View?>(BadgeIdRes.badgeView)
            shown?.takeIf { getBadgeType(it) == badgeType } ?: run {
                shown?.let { view.removeView(it) }
                LayoutInflater.from(view.context).inflate(badgeType.layoutResId, view, true)
                view.findViewById<View?>(BadgeIdRes.badgeView).also {
                    // Only one listener is created per bar. It removes itself while
                    // updateBadgeMargins runs and then registers again, so it keeps firing on
                    // later global layouts.
                    if (globalLayoutListener == null) {
                        val listener: ViewTreeObserver.OnGlobalLayoutListener =
                            object : ViewTreeObserver.OnGlobalLayoutListener {
                                override fun onGlobalLayout() {
                                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                                    updateBadgeMargins()
                                    viewTreeObserver.addOnGlobalLayoutListener(this)
                                }
                            }
                        globalLayoutListener = listener
                        viewTreeObserver.addOnGlobalLayoutListener(listener)
                    }
                }
            }
        }
    }

    /**
     * Removes the previous blur view first, and only NEUTRAL gets a new one. The new view is
     * inserted at index 0, pushed down by blurTopMargin and bound to the hosting activity's window
     * when an activity is found.
     */
    private fun addBlurView() {
        removeView(blurView)
        if (backgroundType != SurfaceStyle.NEUTRAL) return
        blurView = LayoutInflater.from(context)
            .inflate(BadgeLayoutRes.blurLayout, this, false) as BlurView
        addView(blurView, 0)
        (blurView?.layoutParams as? FrameLayout.LayoutParams)?.topMargin =
            resources.getDimension(BadgePaddingRes.blurTopMargin).toInt()
        context.findActivity()?.let { activity: Activity ->
            blurView?.let {
                it.applyBlurWindow(activity, resources.getInteger(BadgeIntegerRes.blurRadius))
            }
        }
        blurView?.setBlurEnabled(true)
    }

    /**
     * Picks each badge's top margin from the label visibility mode. Auto (-1) with more than three
     * items uses the labeled offset for the selected item and the unlabeled one for the rest; with
     * three or fewer it uses the labeled offset for all. Labeled (1) and unlabeled (2) use their
     * own offsets, selected (0) follows the selection, and anything else gets the labeled offset.
     * Example: four items in auto mode give an unselected item paddingTopUnlabeled.
     */
    private fun updateBadgeMargins() {
        menu.children.forEach { menuItem ->
            val badge = findViewById<BottomNavigationItemView>(
                menuItem.itemId,
            ).findViewById<View?>(BadgeIdRes.badgeView)
            badge?.let {
                val badgeType = getBadgeType(it)
                val layoutParams = (it.layoutParams as ViewGroup.MarginLayoutParams)
                val labelVisibilityModeFor = labelVisibilityMode
                layoutParams.topMargin = if (labelVisibilityModeFor == -1) {
                    if (menu.children.toList().size > 3) {
                        if (menuItem.itemId == selectedItemId) {
                            resources.getDimensionPixelOffset(badgeType.paddingTopLabeled)
                        } else {
                            resources.getDimensionPixelOffset(badgeType.paddingTopUnlabeled)
                        }
                    } else {
                        resources.getDimensionPixelOffset(badgeType.paddingTopLabeled)
                    }
                } else {
                    when (labelVisibilityModeFor) {
                        1 -> resources.getDimensionPixelOffset(badgeType.paddingTopLabeled)
                        2 -> resources.getDimensionPixelOffset(badgeType.paddingTopUnlabeled)
                        0 -> {
                            resources.getDimensionPixelOffset(
                                if (menuItem.itemId == selectedItemId) {
                                    badgeType.paddingTopLabeled
                                } else {
                                    badgeType.paddingTopUnlabeled
                                },
                            )
                        }

                        else -> resources.getDimensionPixelOffset(badgeType.paddingTopLabeled)
                    }
                }
                it.layoutParams = layoutParams
            }
        }
    }

    /**
     * Rebuilds only when the list of titles differs. The badge map is copied before
     * clearMenuBadges because removeBadge deletes entries; the copy is replayed once the new items
     * exist. Edge padding is refreshed in either case.
     */
    fun setMenu(menuList: List<TabBarMenuItem>) {
        if (menuList.map { it.title.toString() } != menu.children.toList().map { it.title.toString() }) {
            val badgesMutableMap = copyBadgeMap()
            clearMenuBadges()
            menuList.forEach { tab ->
                menu.add(
                    tab.groupId,
                    tab.itemId,
                    tab.order,
                    tab.title,
                ).setIcon(tab.icon)
            }
            setBadgeMap(HashMap<Int, Int>().apply { putAll(badgesMutableMap) })
        }
        updateEdgePadding()
    }

    /**
     * The listener is installed on the main thread one second later; selections made before then
     * do not reach it.
     */
    override fun setOnItemSelectedListener(listener: NavigationBarView.OnItemSelectedListener?) {
        Handler(Looper.getMainLooper()).postDelayed({
            super.setOnItemSelectedListener(listener)
        }, 1000)
    }

    /**
     * The reselect listener is likewise installed one second later on the main thread.
     */
    override fun setOnItemReselectedListener(listener: NavigationBarView.OnItemReselectedListener?) {
        Handler(Looper.getMainLooper()).postDelayed({
            super.setOnItemReselectedListener(listener)
        }, 1000)
    }

    /**
     * Shared by showBadgeView and the attach and detach callbacks, which add it to and remove it
     * from the view tree observer.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Removes the badge view if present and always drops the stored entry, so the badge is not
     * restored later.
     */
    override fun removeBadge(menuItemId: Int) {
        findViewById<BottomNavigationItemView?>(menuItemId)?.let {
            it.findViewById<View?>(BadgeIdRes.badgeView)?.let { badge ->
                it.removeView(badge)
            }
        }
        badgeMap.remove(menuItemId)
    }

    /**
     * Badges are removed first because their views live inside the item views that menu.clear()
     * discards.
     */
    private fun clearMenuBadges() {
        menu.children.forEach { removeBadge(it.itemId) }
        menu.clear()
    }

    private fun copyBadgeMap(): HashMap<Int, Int> {
        return try {
            HashMap<Int, Int>().apply { putAll(badgeMap) }
        } catch (npe: NullPointerException) {
            // falls back to an empty map when the badge map is not initialized yet
            HashMap()
        }
    }

    /**
     * Replaces the map and shows each entry on the current item views.
     */
    private fun setBadgeMap(map: HashMap<Int, Int>) {
        badgeMap = map
        if (badgeMap.isNotEmpty()) {
            badgeMap.forEach {
                if (it.value != -2) {
                    showBadgeCount(it.key, it.value)
                } else {
                    showNotificationBadge(it.key)
                }
            }
        }
    }

    @Suppress("ComplexMethod")
    private fun applyItemTints() {
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked),
        )

        val checkedColor = when (itemType) {
            ColorScheme.BRAND -> getColor(context, BadgeColorRes.brandChecked)
            else -> getColor(context, BadgeColorRes.neutralChecked)
        }

        val colors = intArrayOf(
            checkedColor,
            getColor(context, BadgeColorRes.uncheckedTint),
        )

        val textColors = intArrayOf(
            checkedColor,
            getColor(context, BadgeColorRes.uncheckedText),
        )

        val colorStateList = ColorStateList(states, colors)
        val textColorStateList = ColorStateList(states, textColors)

        itemIconTintList = colorStateList
        itemTextColor = textColorStateList
    }

    /**
     * Raises the item limit to six, above the library's usual five.
     */
    override fun getMaxItemCount(): Int = 6

    /**
     * Removing before adding keeps the shared listener from being registered twice; applyStyle
     * then restyles the bar on every attach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        globalLayoutListener?.let {
            viewTreeObserver.removeOnGlobalLayoutListener(it)
            viewTreeObserver.addOnGlobalLayoutListener(it)
        }
        applyStyle()
    }

    override fun onDetachedFromWindow() {
        // Unregistered before detaching; onAttachedToWindow registers it again.
        globalLayoutListener?.let { viewTreeObserver.removeOnGlobalLayoutListener(it) }
        super.onDetachedFromWindow()
    }

    /**
     * Saves the menu resource, the selection, the label mode, the badge map and the three style
     * properties.
     */
    override fun onSaveInstanceState(): Parcelable {
        val state = StyledSavedState(super.onSaveInstanceState())
        state.primaryValue = menuResId
        state.secondaryValue = selectedItemId
        state.tertiaryValue = labelVisibilityMode
        state.mapping = badgeMap
        state.kind = itemType
        state.tone = backgroundType
        state.enabled = separatorEnabled
        return state
    }

    /**
     * The menu is inflated before the selection and badges are applied, so item views with those
     * ids exist; -1 values skip inflation or selection.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is StyledSavedState) {
            super.onRestoreInstanceState(state)
        } else {
            super.onRestoreInstanceState(state.superState)
            if (state.primaryValue != -1) {
                inflateMenu(state.primaryValue)
            }
            if (state.secondaryValue != -1) {
                selectedItemId = state.secondaryValue
            }
            labelVisibilityMode = state.tertiaryValue
            setBadgeMap(state.mapping)
            itemType = state.kind
            backgroundType = state.tone
            separatorEnabled = state.enabled
            defaultPaddingStart = state.startOffset
            defaultPaddingEnd = state.endOffset
        }
    }

    /**
     * Badges are copied, cleared along with the old items and replayed onto new items with the
     * same ids. Edge padding is updated in a post so it runs once the new item views are in place.
     */
    override fun inflateMenu(resId: Int) {
        val mappings = copyBadgeMap()
        clearMenuBadges()
        super.inflateMenu(resId)
        menuResId = resId
        setBadgeMap(HashMap<Int, Int>().apply { putAll(mappings) })
        post { updateEdgePadding() }
    }
}
