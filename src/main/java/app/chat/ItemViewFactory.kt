/*
 * Creates sticky date-header views for a RecyclerView and caches them by the adapter's header id.
 * On the first request for an id, it inflates chat_date_header, binds it through
 * adapter.bindDateHeader, then measures it against the RecyclerView's size and lays it out at the
 * origin. This lets the header be drawn without being attached. Later requests for the same id
 * return the cached view without binding it again.
 */
package app.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.LongSparseArray
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.dortavo.mtsliveapp.R

class ItemViewFactory(
    val adapter: ChatMessageAdapter,
    val measurer: StickyHeadersValidator
) {
    /**
     * Maps header id to a ready-measured header view. Nothing in this class removes entries, so
     * views live as long as this factory.
     */
    val viewCache = LongSparseArray<View>()

    fun createItemView(view: RecyclerView, position: Int): View? {
        val itemId = adapter.getHeaderId(position)
        // Positions that share a header id share one view, so only the first such position is ever
        // bound.
        var itemView = viewCache[itemId]
        if (itemView == null) {
            val headerView: View = LayoutInflater.from(view.context)
                .inflate(R.layout.chat_date_header, view, false)
            val viewHolder = DateHeaderViewHolder(headerView, adapter.dateTimeHelper)
            adapter.bindDateHeader(viewHolder, position)
            itemView = viewHolder.itemView

            // Without layout params, the width and height read for getChildMeasureSpec below would
            // be unavailable, so WRAP_CONTENT is set as the default.
            if (itemView.layoutParams == null) {
                itemView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }

            // Checked before the cast to LinearLayoutManager just below.
            StickyHeadersValidator.validateLayoutManager(
                view.layoutManager
            )

            val widthMode: Int
            val heightMode: Int
            // In a vertical list the header width is fixed to the RecyclerView's width and its
            // height is left unspecified, so the header takes its natural height. A horizontal
            // list swaps the two.
            if ((view.layoutManager as LinearLayoutManager).orientation == LinearLayoutManager.VERTICAL) {
                widthMode = View.MeasureSpec.makeMeasureSpec(
                    view.width,
                    View.MeasureSpec.EXACTLY
                )
                heightMode = View.MeasureSpec.makeMeasureSpec(
                    view.height,
                    View.MeasureSpec.UNSPECIFIED
                )
            } else {
                widthMode = View.MeasureSpec.makeMeasureSpec(
                    view.width,
                    View.MeasureSpec.UNSPECIFIED
                )
                heightMode = View.MeasureSpec.makeMeasureSpec(
                    view.height,
                    View.MeasureSpec.EXACTLY
                )
            }
            // Padding is subtracted from the parent size. For example, an EXACTLY width of 1080
            // with 16 px padding on each side and a WRAP_CONTENT header gives AT_MOST 1048.
            val childWidthSpec = ViewGroup.getChildMeasureSpec(
                widthMode,
                view.paddingLeft + view.paddingRight,
                itemView.layoutParams.width
            )
            val childHeightSpec = ViewGroup.getChildMeasureSpec(
                heightMode,
                view.paddingTop + view.paddingBottom,
                itemView.layoutParams.height
            )
            itemView.measure(childWidthSpec, childHeightSpec)
            // Laid out at the origin with its measured size because the view has no parent to
            // position it.
            itemView.layout(0, 0, itemView.measuredWidth, itemView.measuredHeight)

            viewCache.put(itemId, itemView)
        }
        return itemView
    }
}
