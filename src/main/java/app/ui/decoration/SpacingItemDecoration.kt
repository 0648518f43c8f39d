/*
 * Sets the spacing around each child from the type of the list item behind it, read from the
 * adapter's items when the adapter is a ListAdapterSink. Section headers get the left padding and
 * the larger first top padding. Event lists get inner padding on the sides and bottom, with the
 * regular spacing on top. Any other item sets no offset here.
 */
package app.ui.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.list.ListAdapterSink
import ru.dortavo.mtsliveapp.R.dimen as Dimens
import services.EventItemList
import services.SectionHeader

class SpacingItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val leftPadding = context.resources.getDimensionPixelSize(Dimens.leftPadding)
    private val topPadding = context.resources.getDimensionPixelSize(Dimens.spacing)
    private val firstTopPadding = context.resources.getDimensionPixelSize(Dimens.firstTopPadding)
    private val innerPadding = context.resources.getDimensionPixelSize(Dimens.innerPadding)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val adapter = parent.adapter ?: return
        // A position outside the list, such as NO_POSITION for a removed view, gives null through
        // getOrNull, as does any other adapter type, so no case below matches.
        val item = (adapter as? ListAdapterSink)?.items
            ?.getOrNull(parent.getChildAdapterPosition(view))
        when (item) {
            is SectionHeader -> outRect.set(leftPadding, firstTopPadding, innerPadding, innerPadding)
            is EventItemList ->
                outRect.set(innerPadding, topPadding, innerPadding, innerPadding)
        }
    }
}
