/*
 * A vertical grid layout manager that recomputes its column count from the measured width on every
 * measure pass, so columns of a fixed pixel width fill each row.
 */
package ru.telvolin.profile.ui.allApps.adapters

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max

internal class GridAutofitLayoutManager(
    context: Context,
    private val columnWidth: Int
) : GridLayoutManager(context, 1, RecyclerView.VERTICAL, false) {

    override fun onMeasure(
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State,
        widthSpec: Int,
        heightSpec: Int
    ) {
        val width = View.MeasureSpec.getSize(widthSpec)
        // The usable width is divided by the column width, rounded down, with a minimum of 1. For
        // example, (1080 - 32 padding) / 300 gives 3 columns.
        spanCount = max(1, (width - paddingLeft - paddingRight) / columnWidth)
        super.onMeasure(recycler, state, widthSpec, heightSpec)
    }
}
