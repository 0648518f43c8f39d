package app.chat

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spaces the answers of an FCR survey: a gap above every answer but the first. */
internal class AnswerItemDecoration(recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {

    private val gap = recyclerView.resources.dpToPx(8)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.top = if (parent.getChildAdapterPosition(view) > 0) gap else 0
    }
}
