/*
 * A click callback that ignores the view and passes ServiceCatalog.businessMtsRuLink to the
 * fragment's onLinkClick.
 */
package ru.telvolin.profile.ui.allApps

import android.view.View

class BusinessLinkClickListener(val fragment: BusinessServicesFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.onLinkClick(ServiceCatalog.businessMtsRuLink)
    }
}
