/*
 * Shows the business services screen. It fills one grid per group of
 * ServiceCatalog.ecosystemGroups, offers a search box that filters the same catalog into one
 * results grid, and has buttons that open business links. onViewCreated binds the adapters, then
 * wires the buttons and search. Typing calls onSearchTextChanged, which swaps services_ll and
 * search_ll visibility and refills the results adapter. App and link openings go through LinkUtils
 * with the lazily created access token, except the more-services button, which passes none.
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
import ru.telvolin.profile.utils.UiUtils
import ru.telvolin.profile.utils.ViewUtils
import util.setOnSingleClickListener
import java.util.Locale

class BusinessServicesFragment : Fragment() {

    /**
     * Created on first use, so no token source exists until a click needs it.
     */
    private val accessTokenSource: AccessTokenSource by lazy { AccessTokenFactory.create() }

    private fun setupButtons(view: View) {
        // Clicks closer than 1000 ms apart are throttled by ViewUtils.
        ViewUtils.setClickThrottle(
            view.findViewById(R.id.main_link_business),
            1000L,
            listener = BusinessLinkClickListener(this@BusinessServicesFragment)
        )
        view.findViewById<View>(R.id.moreServicesButton).setOnSingleClickListener {
            // Nothing opens if the fragment is detached and activity is null. The same check is
            // used in onAppClick and onLinkClick.
            activity?.let { LinkUtils.openLink(it, ServiceCatalog.businessConnectLink.url, null) }
        }
    }

    private fun onSearchFocusChanged(search: Search, view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            search.setHint(search.context.getString(R.string.mts_profile_search_hint))
        } else {
            search.setHint(search.context.getString(R.string.mts_profile_search_active_hint))
        }
    }

    internal fun onAppClick(item: ServiceAppItem) {
        activity?.let { LinkUtils.openApp(it, item.packageId, item.url, accessTokenSource.token) }
    }

    internal fun onLinkClick(link: ServiceLink) {
        activity?.let { LinkUtils.openLink(it, link.url, accessTokenSource.token) }
    }

    internal fun onSearchCancelButtonClick(search: Search) {
        // Clearing the text triggers the text watcher, which hides the results and shows the grids
        // again before the keyboard is hidden.
        search.editText.text?.clear()
        val inputMethodManager =
            search.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(search.windowToken, 0)
        search.cancelButton.visibility = View.GONE
        search.clearFocus()
    }

    internal fun onSearchTextChanged(text: CharSequence?, view: View) {
        // Blank or whitespace-only text counts as no query and restores the grids.
        if (!text.isNullOrBlank()) {
            view.findViewById<View>(R.id.services_ll).visibility = View.GONE
            view.findViewById<View>(R.id.search_ll).visibility = View.VISIBLE
            // The cast relies on onViewCreated having set a ServicesAdapter on this RecyclerView.
            val adapter = view.findViewById<RecyclerView>(R.id.searchResultRecyclerView).adapter as ServicesAdapter
            val context = view.context
            // Сервис попадает в выдачу, если одно из слов его названия содержит запрос
            val foundItems = ArrayList<ServiceAppItem>()
            for (group in ServiceCatalog.ecosystemGroups) {
                for (item in group.second) {
                    // Splitting on spaces and newlines means a query containing a space never
                    // matches. For example, "ban" matches "Mobile Bank" via "bank", but "le ba"
                    // matches nothing. Matching ignores case through Locale.ROOT.
                    val words = context.getString(item.name).lowercase(Locale.ROOT).split(" ", "\n")
                    if (words.any { it.contains(text.toString().lowercase(Locale.ROOT)) }) {
                        foundItems.add(item)
                    }
                }
            }
            // The whole list is replaced, so every item is rebound.
            adapter.items = foundItems; adapter.notifyDataSetChanged()
        } else {
            view.findViewById<View>(R.id.search_ll).visibility = View.GONE
            view.findViewById<View>(R.id.services_ll).visibility = View.VISIBLE
        }
    }

    private fun setupSearch(view: View) {
        val searchView = view.findViewById<Search>(R.id.searchView)
        searchView.setHint(view.context.getString(R.string.mts_profile_search_hint))
        // The lambda's view is the focused edit text and shadows the fragment's root view.
        searchView.editText.setOnFocusChangeListener { view, hasFocus ->
            onSearchFocusChanged(
                searchView,
                view,
                hasFocus
            )
        }
        searchView.cancelButton.setOnClickListener { BusinessSearchCancelAction(this@BusinessServicesFragment, searchView)() }
        searchView.editText.doOnTextChanged(BusinessSearchTextWatcher(this@BusinessServicesFragment, view))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The cloned inflater is built from requireContext(), so this must run while the fragment
        // is attached.
        return ContextUtils
            .cloneInflater(requireContext(), inflater)
            .inflate(R.layout.mts_profile_fragment_business_services, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Forces a fresh layout pass each time the screen comes back.
        requireView().requestLayout()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val servicesGroup = view.rootView.findViewById<View>(R.id.services_ll) as LinearLayout

        // pos counts only RecyclerView children, so the Nth RecyclerView in services_ll gets
        // ecosystemGroups[N]. Other views are skipped, and more RecyclerViews than groups would
        // make the index lookup throw.
        var pos = 0
        servicesGroup.children.forEach {
            if (it is RecyclerView) {
                val category = ServiceCatalog.ecosystemGroups[pos]
                // The group's first part is passed as the sheet's heading value and its second
                // part as the items.
                it.adapter = ServiceSheetAdapter(
                    category.first,
                    category.second,
                    BusinessAppClickReference(this@BusinessServicesFragment),
                    itemWidth = UiUtils.spToPx(75),
                    sideMargin = 0
                )
                // Turned off so the grids scroll with their parent instead of on their own.
                it.isNestedScrollingEnabled = false
                pos++
            }
        }

        view.findViewById<RecyclerView>(R.id.searchResultRecyclerView).let {
            // Starts empty. onSearchTextChanged supplies the items once a query is typed.
            it.adapter = ServicesAdapter(
                emptyList(),
                BusinessAppClickCallback(this@BusinessServicesFragment),
                itemWidth = UiUtils.spToPx(75)
            )
            // Column count follows the available width, with each column 75 sp wide to match the
            // items.
            it.layoutManager = GridAutofitLayoutManager(it.context, columnWidth = UiUtils.spToPx(75))
            it.addItemDecoration(GridSpacingItemDecoration(spacing = UiUtils.dpToPx(16)))
        }

        // Runs after the adapters are set, so search callbacks always find a ServicesAdapter.
        setupButtons(view)
        setupSearch(view)
    }
}
