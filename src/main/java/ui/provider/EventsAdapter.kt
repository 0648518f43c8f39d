package ui.provider

import app.domain.event.PromoKind
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * The list of a venue's or an event's service providers: plain rows, and rows that report a tap
 * with their provider.
 */
class EventsAdapter(
    onProviderClick: (PromoKind) -> Unit
) : ListDelegationAdapter<List<ServiceItem>>(
    ProviderDelegates.plainDelegate(),
    ProviderDelegates.clickableDelegate(onProviderClick),
) {

    fun submitList(list: List<ServiceItem>) {
        items = list
        notifyDataSetChanged()
    }

    fun update(list: List<ServiceItem>) = submitList(list)

    fun submitItems(list: List<ServiceItem>) = submitList(list)
}
