/*
 * Builds an adapter delegate that draws EventItem.VenueItem entries into a badge-variant card.
 * Once per view holder, the block sets a click listener that reports the bound venue. It also
 * registers a bind callback that fills the image, subtitle and title from item.content each time
 * an item is bound.
 */
package app.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import app.content.Venue
import app.core.common.formatWithSystemZone
import app.ui2.dateFormatter
import app.ui2.loadImage
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import services.EventItemList.EventItem
import ru.dortavo.mtsliveapp.R.string as StringResources
import viewbinding.CardWithBadgeVariantBinding

fun venueDelegate(
    onVenueClicked: (Venue) -> Unit,
): AdapterDelegate<List<EventItem>> =
    adapterDelegateViewBinding<EventItem.VenueItem, EventItem, CardWithBadgeVariantBinding>(
        ::inflateVenue,
        block = bind { onVenueClicked(it) }
    )

private fun inflateVenue(inflater: LayoutInflater, container: ViewGroup) =
    CardWithBadgeVariantBinding.inflate(inflater, container, false)

private fun bind(
    onVenueClicked: (Venue) -> Unit
): AdapterDelegateViewBindingViewHolder<EventItem.VenueItem, CardWithBadgeVariantBinding>.() -> Unit = {
    binding.root.setOnClickListener {
        // item is read at click time, so a recycled holder reports the venue it currently shows.
        onVenueClicked(item.content)
    }
    bind {
        binding.run {
            val venue = item.content
            imageviewItemactualvenue.loadImage(venue.imageUrl)
            subtitle.text = venue.title
            // The format string gets only the venue date, formatted with formatWithSystemZone. No
            // time or description is passed, unlike on the event card.
            title.text = getString(
                StringResources.venueAddressFormatRes,
                dateFormatter.formatWithSystemZone(venue.date),
            )
        }
    }
}
