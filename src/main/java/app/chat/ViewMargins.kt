/*
 * Sets the view's bottom margin from one of two dimension resources, chosen by isMainAvailable.
 */
package app.chat

import android.view.View
import android.view.ViewGroup
import ru.dortavo.mtsliveapp.R

fun View.applyBottomMargin(isMainAvailable: Boolean) {
    val res = if (isMainAvailable) R.dimen.fragment_chat_input_vertical_margin else R.dimen.bg_20
    val marginBottom = context.resources.getDimension(res)
    val layoutParams = this.layoutParams as? ViewGroup.MarginLayoutParams
    // Layout params that are not margin params are skipped, and fractional pixels are truncated.
    layoutParams?.bottomMargin = marginBottom.toInt()
}
