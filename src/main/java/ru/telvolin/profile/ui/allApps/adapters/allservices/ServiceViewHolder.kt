/*
 * Holds one service tile's image and label views, plus the owning adapter, from which binding
 * reads the item width and the click handler.
 */
package ru.telvolin.profile.ui.allApps.adapters.allservices

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.dortavo.mtsliveapp.R

internal class ServiceViewHolder(
    val adapter: ServicesAdapter,
    view: View
) : RecyclerView.ViewHolder(view) {
    val imageView: ImageView = view.findViewById(R.id.mtsServiceImageView)
    val textView: TextView = view.findViewById(R.id.mtsServiceTextView)
}
