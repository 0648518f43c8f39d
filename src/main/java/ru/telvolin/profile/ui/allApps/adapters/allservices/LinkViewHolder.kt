/*
 * Holds one link row and the optional handler that LinkClickListener reads. The text view is
 * nullable, so it stays null if the layout lacks linkTextView.
 */
package ru.telvolin.profile.ui.allApps.adapters.allservices

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.dortavo.mtsliveapp.R
import ru.telvolin.profile.data.model.services.ServiceLink

internal class LinkViewHolder(
    itemView: View,
    val onClick: ((ServiceLink) -> Unit)?
) : RecyclerView.ViewHolder(itemView) {
    val linkTextView: TextView? = itemView.findViewById(R.id.linkTextView)
}
