/*
 * RecyclerView decoration that gives every wishlist row the same left and right side spacing and a
 * top gap chosen by the row's item type. It looks the item up in the adapter's list by the view's
 * adapter position. ProgressItem gets section spacing; every other case, including an unknown
 * item, gets item spacing.
 */
package wishlist

import ru.dortavo.mtsliveapp.R
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class ItemSpacingDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val sideSpacing: Int
    private val itemSpacing: Int
    private val sectionSpacing: Int

    /**
     * Dimensions are read once, as whole pixels, when the decoration is created.
     */
    init {
        val resources = context.resources
        sideSpacing = resources.getDimensionPixelSize(R.dimen.side_spacing)
        itemSpacing = resources.getDimensionPixelSize(R.dimen.item_spacing)
        sectionSpacing = resources.getDimensionPixelSize(R.dimen.section_spacing)
    }

    /**
     * The bottom is always 0, so the vertical gap between rows comes only from each row's top
     * offset.
     */
    private fun Rect.setOffsets(top: Int) {
        set(
            sideSpacing,
            top,
            sideSpacing,
            0
        )
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // With no adapter, outRect is left untouched. A different adapter type, a non-WishlistItem
        // value or an out-of-range position, such as -1 for a view being removed, makes the item
        // null.
        parent.adapter?.run {
            when (
                val wishlistItem =
                    (this as? AsyncListDifferDelegationAdapter<*>)?.items?.getOrNull(parent.getChildAdapterPosition(view)) as? WishlistRenderer.WishlistItem
            ) {
                is WishlistRenderer.WishlistItem.EventItem -> outRect.setOffsets(itemSpacing)
                WishlistRenderer.WishlistItem.RetryItem -> outRect.setOffsets(itemSpacing)
                WishlistRenderer.WishlistItem.SpacerItem -> outRect.setOffsets(itemSpacing)
                WishlistRenderer.WishlistItem.ProgressItem -> outRect.setOffsets(sectionSpacing)
                is WishlistRenderer.WishlistItem.StatusItem.ErrorStatusItem ->
                    outRect.setOffsets(itemSpacing)
                is WishlistRenderer.WishlistItem.StatusItem.CountStatusItem ->
                    outRect.setOffsets(itemSpacing)
                // Unknown or missing items still get the ordinary item gap, so rows never collapse
                // to zero spacing.
                null -> outRect.setOffsets(itemSpacing)
            }
        }
    }
}
