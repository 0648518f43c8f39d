package app.chat

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class HistoryScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val decorator: StickyHeaderDecoration,
    private val onHistoryEnding: ToggleOnceAction,
    private val onLastVisiblePositionChange: PageIndexUpdater,
    private val onLastCompletelyVisiblePositionChange: ViewModelSelectionListener
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        // canScrollVertically(-1) is false once the list can move no further up, i.e. the top edge
        // is reached.
        val isOnStart = !recyclerView.canScrollVertically(-1)

        val totalItemsCount = layoutManager.getItemCount()
        val visibleCount = layoutManager.getChildCount()
        val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()

        val lastCompletelyVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()

        // The finder returns -1 when no item is fully on screen, so that case is not reported.
        if (lastCompletelyVisiblePosition >= 0)
            onLastCompletelyVisiblePositionChange(lastCompletelyVisiblePosition)

        // Ask for more history once the loaded items are nearly used up or the list can't scroll up any more
        if (
            totalItemsCount >= 20 && (
                    lastVisiblePosition + 2 * visibleCount >= totalItemsCount || isOnStart
                    )
        ) {
            // Example: 30 items, 10 shown, last visible at 10 gives 10 + 20 >= 30, so it fires.
            // With fewer than 20 items it never fires.
            onHistoryEnding()
        }

        when (newState) {
            RecyclerView.SCROLL_STATE_SETTLING -> { }
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                decorator.touchHandler.onTouchStart()
            }
            RecyclerView.SCROLL_STATE_IDLE -> {
                // Settling at the top edge reports isScrolling = false. Anywhere else it reports
                // true.
                decorator.touchHandler.onTouchEnd(isScrolling = isOnStart.not())
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        val lastVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()

        // Runs on every scroll step, not only when scrolling stops.
        onLastVisiblePositionChange(firstVisibleItem)

        if (lastVisiblePosition >= 0)
            onLastCompletelyVisiblePositionChange(lastVisiblePosition)
    }
}
