package ru.telvolin.support_chat.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.flexbox.FlexLine
import com.google.android.flexbox.FlexboxLayout
import app.chat.UiUtils

/**
 * A new item is wrapped to a new line when its flex line holds more than one item
 * and is wider than the window.
 */
internal class CustomFlexBoxLayout @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : FlexboxLayout(context, attrs, defStyleAttr) {

  /**
   * The wrap flag is set before the base class places the item, so the item starts a new line.
   */
  override fun onNewFlexItemAdded(
    view: View?,
    newIndex: Int,
    layoutDirection: Int,
    flexLine: FlexLine?,
  ) {
    view?.let {
      // The window width is used, not this layout's width, so padding and the parent's size are
      // ignored.
      val maxFlexWidth = UiUtils.windowWidth(it.context)

      flexLine?.let { line ->
        if (line.itemCount > 1 && maxFlexWidth < line.mainSize) {

          (it.layoutParams as? FlexboxLayout.LayoutParams)?.let { param ->
            (it.layoutParams as FlexboxLayout.LayoutParams).isWrapBefore = true
            // Reassigning the same params object makes the view request layout, so the wrap flag
            // takes effect.
            it.layoutParams = param
          }
        }
      }
    }

    super.onNewFlexItemAdded(view, newIndex, layoutDirection, flexLine)
  }
}
