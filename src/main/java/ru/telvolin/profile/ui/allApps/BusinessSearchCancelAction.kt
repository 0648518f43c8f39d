/*
 * Holds a fragment and a Search view and, when run, calls the fragment's onSearchCancelButtonClick
 * with that view.
 */
package ru.telvolin.profile.ui.allApps

import ru.telvolin.design.Search

internal class BusinessSearchCancelAction(fragment: BusinessServicesFragment, searchView: Search) : () -> Unit {
    private val fragment: BusinessServicesFragment = fragment
    private val searchView: Search = searchView

    override fun invoke() {
        fragment.onSearchCancelButtonClick(searchView)
    }
}
