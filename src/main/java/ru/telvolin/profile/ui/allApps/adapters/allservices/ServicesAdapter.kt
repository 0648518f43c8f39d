/*
 * A grid adapter for service tiles. Each bind forces the tile to the fixed item width, sets the
 * item's image and string resources, and attaches a throttled click that passes the item to the
 * shared handler.
 */
package ru.telvolin.profile.ui.allApps.adapters.allservices

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.dortavo.mtsliveapp.R
import ru.telvolin.profile.data.model.services.ServiceAppItem
import ru.telvolin.profile.utils.setClickThrottle

internal class ServicesAdapter(
    var items: List<ServiceAppItem>,
    val onClick: (ServiceAppItem) -> Unit,
    private val itemWidth: Int
) : RecyclerView.Adapter<ServiceViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceViewHolder {
        return ServiceViewHolder(
            this,
            LayoutInflater.from(parent.context).inflate(R.layout.mts_profile_item_mts_service, parent, false),
        )
    }

    override fun onBindViewHolder(holder: ServiceViewHolder, position: Int) {
        val item = items[position]
        // The width is set on every bind to match the column width that the section's
        // GridAutofitLayoutManager receives. Reassigning the params makes the view pick up the
        // change.
        holder.itemView.layoutParams = holder.itemView.layoutParams.apply {
            width = holder.adapter.itemWidth
        }

        holder.imageView.setImageResource(item.resId)
        holder.textView.text = holder.itemView.context.getString(item.name)

        // The listener carries this position's item, so a recycled tile reports its new item. The
        // same 1000 ms argument is used for link rows.
        holder.itemView.setClickThrottle(
            1000L,
            ServiceItemClickListener(holder.adapter, item),
        )
    }

    override fun getItemCount(): Int = items.size
}
