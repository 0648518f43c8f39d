/*
 * Builds a RecyclerView adapter delegate that draws the EventItem.CustomerEventItem entries of a
 * List<EventItem> into a card with a badge. eventDelegate pairs inflateEvent, which inflates the
 * binding without attaching it to the parent, with the block returned by bind. That block sets the
 * click listener once per view holder and registers a bind callback that refills the whole card
 * every time an item is bound.
 */
package app.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.content.CustomerEvent
import app.core.common.formatWithZone
import app.domain.event.toLabel
import app.ui2.dateFormatter
import app.ui2.loadImage
import app.ui2.timeFormatter
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.dortavo.mtsliveapp.R.color as ColorResources
import services.EventItemList.EventItem
import ru.dortavo.mtsliveapp.R.string as StringResources
import viewbinding.CardWithBadgeBinding

/**
 * Only EventItem.CustomerEventItem entries are matched here; other EventItem subtypes must be
 * handled by other delegates in the same adapter.
 */
fun eventDelegate(
    onEventClicked: (CustomerEvent) -> Unit,
): AdapterDelegate<List<EventItem>> =
    adapterDelegateViewBinding<EventItem.CustomerEventItem, EventItem, CardWithBadgeBinding>(
        ::inflateEvent,
        block = bind { onEventClicked(it) }
    )

private fun inflateEvent(inflater: LayoutInflater, container: ViewGroup) =
    CardWithBadgeBinding.inflate(inflater, container, false)

private fun bind(
    onEventClicked: (CustomerEvent) -> Unit
): AdapterDelegateViewBindingViewHolder<EventItem.CustomerEventItem, CardWithBadgeBinding>.() -> Unit = {
    binding.root.setOnClickListener {
        // item is read when the click happens, so a recycled holder reports the event it currently
        // shows.
        onEventClicked(item.content)
    }
    bind {
        binding.run {
            // Runs on every bind, so each reuse of the holder queues another color change.
            applyEventCardColor()
            val customerEvent = item.content
            imageviewItemactualevent.loadImage(customerEvent.imageUrl)
            // A null category sets an empty string, so no stale badge text stays from an earlier
            // item.
            badge.text = customerEvent.category?.toLabel(context) ?: ""
            subtitle.text = customerEvent.title
            // The format string gets three arguments in order: time, date, then the description,
            // or an empty string when it is null.
            title.text = getString(
                StringResources.eventDetailsFormatRes,
                timeFormatter.formatWithZone(
                    customerEvent.date
                ),
                dateFormatter.formatWithZone(
                    customerEvent.date
                ),
                customerEvent.description.orEmpty(),
            )
        }
    }
}

// Deferred until the card is laid out
private fun AdapterDelegateViewBindingViewHolder<EventItem.CustomerEventItem, CardWithBadgeBinding>.applyEventCardColor() {
    binding.root.post {
        binding.root.setCardBackgroundColor(ContextCompat.getColor(context, ColorResources.cardBackground))
    }
}
