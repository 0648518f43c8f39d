/*
 * Shows a list of ServiceLink items as text rows. Each row displays its link's string resource,
 * and a throttled click passes that link to the single optional handler given at construction.
 */
package ru.telvolin.profile.ui.allApps.adapters.allservices

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.dortavo.mtsliveapp.R
import ru.telvolin.profile.data.model.services.ServiceLink
import ru.telvolin.profile.utils.setClickThrottle

internal class LinksAdapter(
    private val items: List<ServiceLink>,
    private val onClick: ((ServiceLink) -> Unit)?
) : RecyclerView.Adapter<LinkViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinkViewHolder {
        return LinkViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.mts_profile_item_link, parent, false),
            onClick
        )
    }

    override fun onBindViewHolder(holder: LinkViewHolder, position: Int) {
        val link = items[position]
        holder.linkTextView?.apply {
            // The link's name is a string resource id, which is resolved through the row's
            // context.
            text = holder.itemView.context.getString(link.name)
        }
        // A listener carrying the current link is attached on every bind, so a recycled row
        // reports the link at its new position.
        holder.linkTextView?.setClickThrottle(1000L, LinkClickListener(holder, link))
    }

    override fun getItemCount(): Int = items.size
}
