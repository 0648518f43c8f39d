/*
 * A click callback for one link row that forwards its link to the holder's onClick handler, doing
 * nothing when that handler is null.
 */
package ru.telvolin.profile.ui.allApps.adapters.allservices

import android.view.View
import ru.telvolin.profile.data.model.services.ServiceLink

internal class LinkClickListener(
    private val holder: LinkViewHolder,
    private val link: ServiceLink
) : (View) -> Unit {
    override fun invoke(view: View) {
        holder.onClick?.invoke(link)
    }
}
