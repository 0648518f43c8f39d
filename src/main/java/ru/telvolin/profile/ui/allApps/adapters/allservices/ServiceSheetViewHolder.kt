/*
 * Fills one section row: it sets the title, optionally narrows the nested grid by the parent
 * adapter's side margin, and fills that grid with service tiles. The grid's column width equals
 * the item width, so tile width and column count stay in step. Every bind creates a new
 * ServicesAdapter and layout manager for the nested RecyclerView.
 */
package ru.telvolin.profile.ui.allApps.adapters.allservices

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.dortavo.mtsliveapp.R
import ru.telvolin.profile.data.model.services.ServiceAppItem
import ru.telvolin.profile.ui.allApps.adapters.GridAutofitLayoutManager
import ru.telvolin.profile.ui.allApps.adapters.GridSpacingItemDecoration
import ru.telvolin.profile.utils.dpToPx

internal class ServiceSheetViewHolder(
    private val parentAdapter: ServiceSheetAdapter,
    itemView: View,
    private val titleRes: Int
) : RecyclerView.ViewHolder(itemView) {
    private val titleView: TextView = itemView.findViewById(R.id.mtsServiceTitleTextView)
    private val sheetRecyclerView: RecyclerView = itemView.findViewById(R.id.mtsServiceSheetRecyclerView)

    internal fun bind(items: List<ServiceAppItem>) {
        titleView.text = itemView.context.getString(titleRes)

        if (parentAdapter.sideMargin != 0) {
            // This cast throws unless the layout params are LinearLayout params. A side margin of
            // zero skips this step, leaving the layout file's margins in place.
            val lp = sheetRecyclerView.layoutParams as LinearLayout.LayoutParams
            lp.marginStart = parentAdapter.sideMargin
            lp.marginEnd = parentAdapter.sideMargin
            // The params are reassigned so the view lays itself out again with the new margins.
            sheetRecyclerView.layoutParams = lp
        }

        sheetRecyclerView.apply {
            adapter = ServicesAdapter(items, parentAdapter.onClick, parentAdapter.itemWidth)
            layoutManager = GridAutofitLayoutManager(
                itemView.context,
                parentAdapter.itemWidth
            )
            // The decoration stays on the RecyclerView across rebinds. Without this check, each
            // bind would add another 20 dp decoration and stack the offsets.
            if (itemDecorationCount == 0) {
                addItemDecoration(GridSpacingItemDecoration(20.dpToPx()))
            }
        }
    }
}
