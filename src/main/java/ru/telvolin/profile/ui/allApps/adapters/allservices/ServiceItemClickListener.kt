/*
 * A click callback for one service tile that passes its item to the adapter's onClick handler and
 * ignores the clicked view.
 */
package ru.telvolin.profile.ui.allApps.adapters.allservices

import android.view.View
import ru.telvolin.profile.data.model.services.ServiceAppItem

internal class ServiceItemClickListener(
    private val adapter: ServicesAdapter,
    private val item: ServiceAppItem
) : (View) -> Unit {

    override fun invoke(view: View) {
        adapter.onClick.invoke(item)
    }
}
