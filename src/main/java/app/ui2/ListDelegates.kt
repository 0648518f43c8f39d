/*
 * Shows an EventItemList entry of an outer list as a nested horizontal RecyclerView of event,
 * venue and event-code cards. create builds a single card adapter, keeps its list in step with the
 * flow for as long as lifecycleScope runs, and hands that adapter to EventListDelegate. Each bind
 * reuses the same adapter, so the cards live outside any one view holder. SameItem decides which
 * cards the differ treats as moved, changed or replaced.
 */
package app.ui2

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.content.CustomerEvent
import app.content.Venue
import app.delegates.eventCodeDelegate
import app.delegates.eventDelegate
import app.delegates.venueDelegate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import services.EventItemList
import services.EventItemList.EventItem
import services.ListItem

/**
 * The services list's row of the customer's events and venues: a horizontal list of their cards
 * (app.delegates), ended by the event-code card.
 */
object ListDelegates {

    fun create(
        selection: Pair<Int, EventItem?>,
        listItems: Flow<List<EventItem>?>,
        lifecycleScope: CoroutineScope,
        selectTicketListener: () -> Unit,
        selectEventListener: (CustomerEvent) -> Unit,
        selectVenueListener: (Venue) -> Unit,
        authorizationListener: () -> Unit,
    ): AbsListItemAdapterDelegate<EventItemList, ListItem, RecyclerView.ViewHolder> {
        // There is one card adapter for each create call, and every row this delegate binds shares
        // it. The differ compares each new list against the previous one through SameItem.
        val cards = AsyncListDifferDelegationAdapter(
            SameItem(),
            eventDelegate(selectEventListener),
            venueDelegate(selectVenueListener),
            eventCodeDelegate(selectTicketListener),
        )
        // The row's cards follow the state while the screen lives, also between binds.
        listItems.filterNotNull().onEach { cards.items = it }.launchIn(lifecycleScope)
        // Only the index from selection is kept. The row scrolls to it when the adapter is first
        // attached.
        return EventListDelegate(cards, selection.first)
    }

    private class EventListDelegate(
        private val cards: AsyncListDifferDelegationAdapter<EventItem>,
        private val position: Int,
    ) : AbsListItemAdapterDelegate<EventItemList, ListItem, RecyclerView.ViewHolder>() {

        /**
         * Any EventItemList matches. The list and position arguments play no part.
         */
        override fun isForViewType(item: ListItem, items: MutableList<ListItem>, position: Int) = item is EventItemList

        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            // The row is built in code at full width, with its height wrapping the cards.
            val row = RecyclerView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
            }
            // The holder is an anonymous subclass, because the bind only needs itemView cast back
            // to RecyclerView.
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(item: EventItemList, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
            val row = holder.itemView as RecyclerView
            // The bound item seeds the cards only while nothing is set. After the flow has
            // delivered a list, the item's list is ignored, so a later bind cannot replace newer
            // flow data with an older item.
            if (cards.items == null) cards.items = item.items
            // The adapter is set and the scroll applied only when this row does not already hold
            // the cards. Rebinding the same row therefore leaves its scroll where the user left
            // it.
            if (row.adapter !== cards) {
                row.adapter = cards
                // NO_POSITION is -1. A selection of (3, …) shows card 3 first, while (-1, …)
                // leaves the row at its start.
                if (position != RecyclerView.NO_POSITION) row.scrollToPosition(position)
            }
        }
    }

    /** Cards are the same when they show the same event or venue (EventItems compare by identity). */
    private class SameItem : DiffUtil.ItemCallback<EventItem>() {
        /**
         * Events match events by id, and venues match venues by venueId. Mixed kinds, and any
         * other kind such as the event-code card, match only by reference, so a fresh event-code
         * instance counts as a removal plus an insertion.
         */
        override fun areItemsTheSame(oldItem: EventItem, newItem: EventItem) = when {
            oldItem is EventItem.CustomerEventItem && newItem is EventItem.CustomerEventItem ->
                oldItem.customerEvent.id == newItem.customerEvent.id
            oldItem is EventItem.VenueItem && newItem is EventItem.VenueItem -> oldItem.venue.venueId == newItem.venue.venueId
            else -> oldItem === newItem
        }

        /**
         * Contents are equal only for the same instance. An event with the same id in a new object
         * is kept in place but rebound as changed.
         */
        override fun areContentsTheSame(oldItem: EventItem, newItem: EventItem) = oldItem === newItem
    }
}
