/*
 * Outer list adapter in which each row is a horizontal RecyclerView, built in code, that holds an
 * item next to a delete action so the row can be swiped sideways. Binding gives each row its own
 * AccountsAdapter and records the row in openRecyclerViews. It also attaches a
 * CloseOthersOnScrollListener, which uses that set to scroll the other rows back when one row is
 * scrolled right.
 */
package ru.telvolin.sso.view.bottomdialog

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.telvolin.sso.R
import ru.telvolin.sso.view.bottomdialog.mvp.SSOAccountViewModel

internal abstract class NestedSwipeAdapter(
    val layoutRes: Int,
    val onBindView: (View, SSOAccountViewModel) -> Unit,
    val onDelete: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A hash set, so binding the same row view again does not add it twice.
     */
    val openRecyclerViews = hashSetOf<RecyclerView>()
    val items = ArrayList<Any?>()

    private fun bindNestedList(view: View, item: Any?, position: Int) {
        view.findViewById<RecyclerView>(R.id.sdkSsoRvSwipeId)?.apply {
            // Each row is a horizontal list holding the item and its delete action
            val itemsAdapter = AccountsAdapter(this@NestedSwipeAdapter)
            // The delete callback captures the position at bind time and passes it to onDelete.
            itemsAdapter.items = Pair(item, DeleteCallback { onDelete(position) })
            itemsAdapter.onAddAction = { resetScroll(this@apply) }
            itemsAdapter.notifyDataSetChanged()
            adapter = itemsAdapter
            openRecyclerViews.add(this)
            addOnScrollListener(CloseOthersOnScrollListener(this@NestedSwipeAdapter))
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindNestedList(holder.itemView, items[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val recyclerView = RecyclerView(parent.context).also {
            // This id lets bindNestedList find the row, because findViewById also matches the view
            // it is called on.
            it.id = R.id.sdkSsoRvSwipeId
            it.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            it.layoutManager = LinearLayoutManager(parent.context, RecyclerView.HORIZONTAL, false)
        }
        return DialogListViewHolder(recyclerView)
    }

    private fun resetScroll(recyclerView: RecyclerView) {
        val lm = recyclerView.layoutManager as LinearLayoutManager
        // Example: a last visible position of 1 gives 0 and scrolls back to the start, while 0
        // gives 1 and brings the second entry into view; negative results are raised to 0.
        val pos = 1 - lm.findLastVisibleItemPosition()
        recyclerView.scrollToPosition(pos.coerceAtLeast(0))
    }
}
