/*
 * An adapter that shows exactly one titled section row and binds the whole service list into it.
 * The row's holder reads the click handler, item width and side margin back from this adapter.
 */
package ru.telvolin.profile.ui.allApps.adapters.allservices

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.dortavo.mtsliveapp.R
import ru.telvolin.profile.data.model.services.ServiceAppItem

internal class ServiceSheetAdapter(
    private val titleRes: Int,
    private val items: List<ServiceAppItem>,
    val onClick: (ServiceAppItem) -> Unit,
    val itemWidth: Int,
    val sideMargin: Int
) : RecyclerView.Adapter<ServiceSheetViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceSheetViewHolder {
        return ServiceSheetViewHolder(
            this,
            LayoutInflater.from(parent.context).inflate(R.layout.mts_profile_item_mts_services, parent, false),
            titleRes
        )
    }

    override fun onBindViewHolder(holder: ServiceSheetViewHolder, position: Int) {
        holder.bind(items)
    }

    /**
     * This always returns one, so the list is never split across rows. An empty list still
     * produces the titled section.
     */
    override fun getItemCount(): Int = 1
}
