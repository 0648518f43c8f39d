/*
 * Shows personal services as a column of grid lists, one for each ServiceCatalog.personalGroups
 * entry, plus shop links, a loyalty button and a search box. Typing a query hides the column and
 * fills one result grid from the whole catalog. Blank text swaps the column back. App, link and
 * button clicks end in LinkUtils with the host activity, and all but the more-services button also
 * pass the token from a lazily created access token source. Clicks that arrive with no attached
 * activity do nothing.
 */
package ru.telvolin.profile.ui.allApps

import ru.telvolin.profile.data.token
import androidx.core.widget.doOnTextChanged
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import ru.telvolin.design.Search
import ru.telvolin.profile.ProfileSdk
import ru.dortavo.mtsliveapp.R
import ru.telvolin.profile.data.AccessTokenSource
import ru.telvolin.profile.data.model.services.ServiceAppItem
import ru.telvolin.profile.data.model.services.ServiceLink
import ru.telvolin.profile.ui.allApps.adapters.GridAutofitLayoutManager
import ru.telvolin.profile.ui.allApps.adapters.GridSpacingItemDecoration
import ru.telvolin.profile.ui.allApps.adapters.allservices.ServicesAdapter
import ru.telvolin.profile.ui.allApps.adapters.allservices.ServiceSheetAdapter
import ru.telvolin.profile.utils.ContextUtils
import ru.telvolin.profile.utils.LinkUtils
import ru.telvolin.profile.utils.dpToPx
import ru.telvolin.profile.utils.setClickThrottle
import ru.telvolin.profile.utils.spToPx
import ru.telvolin.profile.view.MtsProfileLinksView

public class PersonalServicesFragment : Fragment(), View.OnClickListener {
    /**
     * Built on first use, so ProfileSdk is asked only when a click needs the token, and later
     * clicks reuse the same source.
     */
    private val tokenSource: Lazy<AccessTokenSource> = lazy { ProfileSdk.getAccessTokenSource() }

    /**
     * Inflates with a clone made by ContextUtils rather than the given inflater, and with
     * attachToRoot false, because the fragment manager adds the returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ContextUtils
        .cloneInflater(requireContext(), inflater)
        .inflate(R.layout.mts_profile_fragment_personal_services, container, false)

    override fun onResume() {
        super.onResume()
        requireView().requestLayout()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ll = view.findViewById<LinearLayout>(R.id.services_ll)
        // groups are matched to the RecyclerView children only, in order
        var i = 0
        ll.children.forEach {
            if (it is RecyclerView) {
                // i counts RecyclerViews only, so the layout must hold no more of them than
                // personalGroups has entries or indexing runs past the end; surplus groups are not
                // shown.
                val group = ServiceCatalog.personalGroups[i]
                // The pair's second element is the item list that search also scans; cells are 78
                // sp wide in pixels and clicks go to onAppClick.
                it.adapter = ServiceSheetAdapter(group.first, group.second, ::onAppClick, 78.spToPx(), 0)
                it.isNestedScrollingEnabled = false
                i++
            }
        }

        val searchResultRecyclerView = view.findViewById<RecyclerView>(R.id.searchResultRecyclerView)
        // Starts empty and is refilled by the text watcher in setupSearch; the adapter and the
        // layout manager both get the same 78 sp pixel width the group lists use.
        searchResultRecyclerView.adapter = ServicesAdapter(emptyList(), ::onAppClick, itemWidth = 78.spToPx())
        searchResultRecyclerView.layoutManager = GridAutofitLayoutManager(searchResultRecyclerView.context, 78.spToPx())
        searchResultRecyclerView.addItemDecoration(GridSpacingItemDecoration(16.dpToPx()))

        bindLinks(view)
        view.findViewById<View>(R.id.loyalty).setClickThrottle(1000, this)
        setupSearch(view)
    }

    private fun setupSearch(view: View) {
        val searchView = view.findViewById<Search>(R.id.searchView)
        val searchHint = view.context.getString(R.string.mts_profile_search_hint)
        searchView.setHint(searchHint)
        // The hint switches to the active string while the field has focus and back to the normal
        // one when it loses focus.
        searchView.editText.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                val searchHintUnfocused = searchView.context.getString(R.string.mts_profile_search_hint)
                searchView.setHint(searchHintUnfocused)
            } else {
                val searchHintFocused = searchView.context.getString(R.string.mts_profile_search_active_hint)
                searchView.setHint(searchHintFocused)
            }
        }
        // Clearing the text also fires the watcher below, which restores the group lists; after
        // that the keyboard is hidden, the button hidden and focus dropped.
        searchView.cancelButton.setOnClickListener {
            searchView.editText.text?.clear()
            val imm = searchView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(searchView.windowToken, 0)
            searchView.cancelButton.visibility = View.GONE
            searchView.clearFocus()
        }
        // Null or blank text shows the grouped lists; any other text shows the result grid,
        // rebuilt from every group on each change.
        searchView.editText.doOnTextChanged { s, _, _, _ ->
            if (s.isNullOrBlank()) {
                view.findViewById<View>(R.id.search_ll).visibility = View.GONE
                view.findViewById<View>(R.id.services_ll).visibility = View.VISIBLE
            } else {
                view.findViewById<View>(R.id.services_ll).visibility = View.GONE
                view.findViewById<View>(R.id.search_ll).visibility = View.VISIBLE

                val searchResultRecyclerView = view.findViewById<RecyclerView>(R.id.searchResultRecyclerView)
                (searchResultRecyclerView.adapter as ServicesAdapter).apply {
                    items = buildList {
                        val context = view.context
                        ServiceCatalog.personalGroups.forEach {
                            // Groups are scanned in order, so an item listed in two groups appears
                            // twice in the results.
                            it.second.forEach { serviceAppItem ->
                                if (context.getString(serviceAppItem.name)
                                        .lowercase()
                                        .split(" ", "\n")
                                        .any {
                                            // A name matches when any lowercased word, split on
                                            // spaces and newlines, contains the lowercased query:
                                            // "pay" matches "Mobile Payments" through "payments",
                                            // but "mobile pay" matches nothing, since no single
                                            // word holds a space.
                                            it.contains(s.toString().lowercase())
                                        }
                                ) {
                                    add(serviceAppItem)
                                }
                            }
                        }
                    }
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Only the loyalty view is wired to this listener; any other id falls back to the general
     * address, and both get the token.
     */
    override fun onClick(v: View) {
        val id = v.id
        val url = when (id) {
            R.id.loyalty -> "https://premium.operator.example"
            else -> "https://operator.example"
        }
        activity?.let { LinkUtils.openLink(it, url, tokenSource.value.token) }
    }

    private fun bindLinks(view: View) {
        view.findViewById<MtsProfileLinksView>(R.id.internetShopLinksView).apply {
            // The links view calls back with a ServiceLink, which onLinkClick opens with the
            // token.
            setOnClickListener(::onLinkClick)
            setItems(ServiceCatalog.shopLinks)
        }
        view.findViewById<View>(R.id.main_link).setClickThrottle(1000) {
            onLinkClick(ServiceCatalog.mtsRuLink)
        }
        view.findViewById<View>(R.id.moreServicesButton).setClickThrottle(1000) { it.onMoreServicesClick() }
    }

    private fun View.onMoreServicesClick() {
        activity?.let {
            // Passes null where the other handlers pass the token, so this link opens without it.
            LinkUtils.openLink(it, ServiceCatalog.moreServicesLink.url, null)
        }
    }

    private fun onAppClick(app: ServiceAppItem) {
        activity?.let {
            // Hands over packageId and url together with the token; which of them gets opened is
            // decided inside LinkUtils.openPackageOrStore.
            LinkUtils.openPackageOrStore(it, app.packageId, app.url, tokenSource.value.token)
        }
    }

    private fun onLinkClick(link: ServiceLink) {
        activity?.let {
            LinkUtils.openLink(it, link.url, tokenSource.value.token)
        }
    }

    public companion object {
        @JvmStatic
        public fun newInstance(): PersonalServicesFragment = PersonalServicesFragment()
    }
}
