/*
 * Builds an adapter delegate that shows EventItem.SeparatorItem entries as a card without a badge.
 * Its block sets only a click listener and registers no bind callback, so nothing in the card
 * changes with the bound item.
 */
package app.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import services.EventItemList.EventItem
import viewbinding.CardWithoutBadgeBinding

fun eventCodeDelegate(
    onEventCodeClicked: () -> Unit,
): AdapterDelegate<List<EventItem>> =
    adapterDelegateViewBinding<EventItem.SeparatorItem, EventItem, CardWithoutBadgeBinding>(
        ::inflateEventCode,
        block = bind { onEventCodeClicked() }
    )

private fun inflateEventCode(inflater: LayoutInflater, container: ViewGroup) =
    CardWithoutBadgeBinding.inflate(inflater, container, false)

private fun bind(
    onEventCodeClicked: () -> Unit
): AdapterDelegateViewBindingViewHolder<EventItem.SeparatorItem, CardWithoutBadgeBinding>.() -> Unit = {
    binding.root.setOnClickListener {
        // The callback takes no argument because this delegate never reads the item's content.
        onEventCodeClicked()
    }
}
