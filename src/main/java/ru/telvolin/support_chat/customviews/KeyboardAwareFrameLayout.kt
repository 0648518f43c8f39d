/*
 * Hosts at most two children. The child whose id matches the bottomViewId attribute is pinned to
 * the bottom, and the other child is sized to fill the remaining height while the keyboard is
 * hidden. addView sorts children into bottomView and contentView. onMeasure estimates the keyboard
 * height from the window's visible frame and remembers the last non-zero value. It then either
 * shrinks contentView to sit above the bottom child, or collapses the bottom child to zero height
 * when the keyboard is shown or that child is GONE.
 */
package ru.telvolin.support_chat.customviews

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import ru.dortavo.mtsliveapp.R.dimen as Dimens
import ru.dortavo.mtsliveapp.R.styleable as StyleableAttrs
/**
 * Контейнер на два дочерних элемента: элемент с id из атрибутов прижимается к низу,
 * второй занимает оставшуюся высоту, пока клавиатура скрыта.
 * */
class KeyboardAwareFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Resource id from the bottomViewId attribute, or -1 when the attribute is missing.
     */
    private val bottomViewId: Int
    /**
     * When true, the bottom child is capped at keyboardHeight while the keyboard is hidden.
     */
    private val limitBottomHeight: Boolean
    /**
     * Starts from the keyboardDefaultHeight dimension and is replaced by each non-zero keyboard
     * height measured in onMeasure.
     */
    private var keyboardHeight: Int

    init {
        var tId = -1
        val a = context.obtainStyledAttributes(
            attrs, StyleableAttrs.KeyboardAwareFrameLayout, defStyleAttr, 0
        )
        tId = a.getResourceId(StyleableAttrs.KeyboardAwareFrameLayout_bottomViewId, -1)
        limitBottomHeight = a.getBoolean(StyleableAttrs.KeyboardAwareFrameLayout_limitBottomHeight, false)
        a.recycle()

        bottomViewId = tId
        keyboardHeight = context.resources.getDimension(Dimens.keyboardDefaultHeight).toInt()
    }

    private var contentView: View? = null
    private var bottomView: View? = null

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        // The check runs before super.addView, so a third child throws IllegalStateException and
        // is not added.
        check(childCount < 2) { "KeyboardAwareFrameLayout can host only two children" }
        super.addView(child, index, params)
        // Any child whose id differs becomes contentView. A later such child replaces the previous
        // reference.
        if (child != null && child.id == bottomViewId) {
            (child.layoutParams as? LayoutParams)?.gravity = Gravity.BOTTOM
            bottomView = child
        } else if (child != null) {
            contentView = child
        }
    }

    private val visibleFrame = Rect()
    /**
     * Looked up on the first measure pass and reused afterwards.
     */
    private var rootView: View? = null
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // super.onMeasure sizes this layout and both children first. The code below only
        // remeasures children, so the layout's own measured size stays as FrameLayout computed it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (childCount < 2) return

        val bottomView = bottomView ?: return
        val contentView = contentView ?: return

        if (rootView == null) rootView = getRootView()
        val rootView = rootView

        val keyboardHeight = rootView?.let {
            rootView.getWindowVisibleDisplayFrame(visibleFrame)

            val screenHeight = rootView.height
            // For example, a root height of 2000 and a visible bottom of 1200 give a heightDiff of
            // 800. That is above 300 (15 percent), so the keyboard counts as 800 px; a 100 px gap
            // would count as 0.
            val heightDiff = screenHeight - visibleFrame.bottom

            // Клавиатура считается открытой, если скрывает больше 15% высоты экрана.
            if (heightDiff > screenHeight * 0.15) heightDiff else 0
        } ?: 0

        // Запоминаем последнюю ненулевую высоту клавиатуры.
        if (keyboardHeight > 0) this.keyboardHeight = keyboardHeight

        if (bottomView.visibility != View.GONE && keyboardHeight == 0) {

            var bottomViewHeight = bottomView.measuredHeight
            (bottomView.layoutParams as? MarginLayoutParams)?.let {
                bottomViewHeight += it.topMargin + it.bottomMargin
            }

            // For example, with keyboardHeight 700 and a bottom child of 900 px including margins,
            // the child is remeasured to exactly 700 px.
            if (limitBottomHeight && bottomViewHeight > this.keyboardHeight) {
                bottomView.measure(
                    widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(this.keyboardHeight, MeasureSpec.EXACTLY)
                )
                bottomViewHeight = this.keyboardHeight
            }

            // For example, a height of 2000 px minus a 700 px bottom child leaves 1300 px for
            // contentView. The result never drops below 10 dp converted to pixels.
            val availableHeight = MeasureSpec.getSize(heightMeasureSpec) - bottomViewHeight
            // Второму элементу задаем точную оставшуюся высоту.
            contentView.measure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(
                    availableHeight.coerceAtLeast((10 * resources.displayMetrics.density).toInt()),
                    MeasureSpec.EXACTLY
                )
            )
        } else {
            // The bottom child is collapsed to zero height while the keyboard is open or the child
            // is GONE. contentView keeps the size that super.onMeasure gave it.
            bottomView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY))
        }
    }
}
