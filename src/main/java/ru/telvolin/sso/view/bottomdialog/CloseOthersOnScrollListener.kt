package ru.telvolin.sso.view.bottomdialog

import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps at most one row swiped open at a time.
 */
internal class CloseOthersOnScrollListener(
    private val adapter: NestedSwipeAdapter
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Only positive dx, a swipe towards the delete action, closes the other rows.
        if (dx > 0) {
            // Scroll every other row back to its start while one row is being swiped open
            adapter.openRecyclerViews
                .filter { it != recyclerView }
                .forEach { it.scrollToPosition(0) }
        }
    }
}
