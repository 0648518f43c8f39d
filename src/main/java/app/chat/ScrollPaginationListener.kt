/*
 * Starts loading more appeals when the user scrolls down to the end of the list. The load is
 * launched in the view model's lifecycle scope.
 */
package app.chat

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class ScrollPaginationListener(private val fragment: ChatFragment2) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val pastVisibleItems = layoutManager.findFirstVisibleItemPosition()

        // Check if scrolling down and at the bottom
        if (dy > 0 && (visibleItemCount + pastVisibleItems) >= totalItemCount) {
            // Example: 10 visible rows from position 40 of 50 items gives 50 >= 50, so a load
            // starts. Upward scrolls never trigger one.
            val viewModel = fragment.viewModel
            LifecycleLaunchUtils.launchWithLifecycle(viewModel) {
                viewModel.watchAppealsLoad()
            }
        }
    }
}
