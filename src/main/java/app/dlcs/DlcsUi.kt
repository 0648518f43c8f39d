/*
 * Drives a list screen of Dlc items from an MVI state flow. render hands each view of the screen
 * binding to a delegated property, and that property's change block ties the view to a slice of
 * stateFlow. User actions go back as DlcsIntent values through postInteraction. The sealed
 * DlcsState picks which views are visible, while its two shared flags drive the back icon and the
 * cashback badge in every state. Items reach the RecyclerView as UiItem lists that an
 * AsyncListDiffer adapter with two view delegates diffs off the main thread.
 */
package app.dlcs

import ru.dortavo.mtsliveapp.R
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.content.Dlc
import app.core.common.ItemSpacingDecoration
import app.core.common.formatWithSystemZone
import app.core.common.getRussianLocale
import app.eventbus.EventBus
import app.eventbus.EventChannel
import app.ui.screen.ItemBinding
import app.ui.screen.PlaceholderBinding
import app.ui.screen.ScreenBinding
import coil.load
import coil.transform.RoundedCornersTransformation
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import mvi.MviUi
import ru.telvolin.cashback_sdk.ui.MtsCashBackBadge
import ru.telvolin.design.NavBar
import ru.telvolin.design.Snackbar2
import java.time.format.DateTimeFormatter

internal class DlcsUi(
    private val fragmentManager: FragmentManager,
) : MviUi<DlcsUi.DlcsIntent, DlcsUi.DlcsState, ScreenBinding>(DlcsState.DefaultState()),
    DefaultLifecycleObserver,
    EventBus<DlcsUi.DlcsEvent> by EventChannel() {

    /**
     * The full month name is spelled in the Russian locale; formatWithSystemZone applies this
     * pattern to each item's published date.
     */
    private val dateFormatter = DateTimeFormatter.ofPattern("dd MMMM yyyy", getRussianLocale())

    /**
     * Each assignment runs this block with the new NavBar, so the back listener and the enabled
     * binding attach to whichever bar render supplies.
     */
    private var toolbar: NavBar by propertyWithValueChangedListener { _, navBar: NavBar ->
        navBar.setOnBackIconClickListener { postInteraction(DlcsIntent.BackClicked) }
        bindViewWithState(stateFlow.map { it.isBackIconEnabled }.distinctUntilChanged(), navBar::setBackIconEnabled)
    }

    private var dlcsListView: RecyclerView by propertyWithValueChangedListener { _, recyclerView: RecyclerView ->
        val adapter = AsyncListDifferDelegationAdapter(
            DlcsItemDiffCallback(),
            createDlcsItemAdapter(),
            createPlaceholderAdapter(),
        )
        // Only ContentState carries items, so other states leave the adapter's last list in place;
        // the differ then dispatches just the rows that changed.
        bindViewWithState(stateFlow.filterIsInstance<DlcsState.ContentState>()) { state ->
            adapter.items = state.items
        }
        recyclerView.adapter = adapter

        bindViewWithState(stateFlow.map { it is DlcsState.ContentState }.distinctUntilChanged()) { value ->
            recyclerView.setVisibility(if (value) View.VISIBLE else View.GONE)
        }
        recyclerView.addItemDecoration(ItemSpacingDecoration())
    }

    private var noContentView: View by propertyWithValueChangedListener { _, view: View ->
        bindViewWithState(
            stateFlow.map { it is DlcsState.DefaultState || it is DlcsState.LoadingState }.distinctUntilChanged(),
        ) { value ->
            view.isVisible = value
        }
    }

    private var loadingView: View by propertyWithValueChangedListener { _, view: View ->
        bindViewWithState(stateFlow.map { it is DlcsState.ErrorState }.distinctUntilChanged()) { value ->
            view.isVisible = value
        }
    }

    /**
     * Asks the system to dispatch window insets again to the newly assigned coordinator layout.
     */
    private var coordinatorLayout: CoordinatorLayout by propertyWithValueChangedListener { _, coordinatorLayout: CoordinatorLayout ->
        ViewCompat.requestApplyInsets(coordinatorLayout)
    }

    private var appBarLayout: AppBarLayout by propertyWithValueChangedListener { _, appBarLayout: AppBarLayout ->
        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            // verticalOffset is zero when expanded and grows negative as the bar collapses; with a
            // total scroll range of 300, an offset of -300 gives 300 - 300 = 0 and shows the
            // title, while -120 gives 180 and hides it.
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                toolbar.run {
                    // The title is shown only while the app bar is fully collapsed
                    if (kotlin.math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0) {
                        showTitleContainer()
                    } else {
                        hideTitleContainer()
                    }
                }
            }
        })
    }

    /**
     * Visibility follows isCashBackEnabled whatever the state subtype.
     */
    private var mtsCashBackBadge: MtsCashBackBadge by propertyWithValueChangedListener { _, view: MtsCashBackBadge ->
        bindViewWithState(stateFlow.map { it.isCashBackEnabled }.distinctUntilChanged()) { isEnabled ->
            view.isVisible = isEnabled
        }
        // The skeleton colour is resolved from a colour resource through the badge's own context.
        view.skeletonOptions.color = ContextCompat.getColor(view.context, R.color.dsColorTransparencySecondary)
        val gestureDetector = GestureDetector(view.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                view.performClick()
                postInteraction(DlcsIntent.CashBackInfoClicked)
                return true
            }
        })
        // Raw touches go to the gesture detector, which turns a single tap into performClick
        // followed by the CashBackInfoClicked intent.
        view.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
        }
    }

    /**
     * Keeps only the last snackbar built, so a later state that is not loading can dismiss it;
     * building a new one replaces this reference.
     */
    private var snackbar: Snackbar? = null

    private var isFirstStart = true

    /**
     * onStart fires on every lifecycle start; the badge gets the fragment manager each time, while
     * isFirstStart limits StartRequested to the first start of this instance.
     */
    override fun onStart(owner: LifecycleOwner) {
        showCashBackDialog()
        if (isFirstStart) {
            isFirstStart = false
            postInteraction(DlcsIntent.StartRequested)
        }
    }

    /**
     * Each view assignment triggers its property's wiring block; the event subscription comes
     * after the badge is assigned because the Showed handler reads that property.
     */
    override fun render(view: ScreenBinding) {
        toolbar = view.navBar
        dlcsListView = view.recyclerView
        noContentView = view.iconView
        loadingView = view.progressBar
        coordinatorLayout = view.coordinatorLayout
        appBarLayout = view.appBarLayout
        mtsCashBackBadge = view.badgeView
        val parentView = view.root
        subscribeSnackbar(parentView)
        subscribeEvents()
    }

    fun onBackClick() {
        postInteraction(DlcsIntent.RetryRequested)
    }

    /**
     * events comes from the EventChannel delegate; Showed attaches the fragment manager to the
     * badge again.
     */
    private fun subscribeEvents() {
        bindViewWithState(events) { event ->
            when (event) {
                DlcsEvent.Showed -> showCashBackDialog()
            }
        }
    }

    private fun subscribeSnackbar(parent: View) {
        // Runs for every emitted state rather than only distinct ones: each LoadingState emission
        // builds and shows a new snackbar, and any other state dismisses the stored one if
        // present.
        bindViewWithState(stateFlow) { state ->
            if (state is DlcsState.LoadingState) {
                val context = parent.context
                Snackbar2
                    .SnackbarConfig(parent)
                    .setDefaultStyle()
                    .setDuration(3)
                    .setMessage(context.getString(R.string.sdk_snackbar_message))
                    .setActionText(context.getString(R.string.sdk_snackbar_action_message))
                    .setOnActionClickListener { postInteraction(DlcsIntent.SnackbarActionClicked) }
                    .build()
                    .also { snackbar = it }
                    .show()
            } else {
                snackbar?.dismiss()
            }
        }
    }

    private fun showCashBackDialog() {
        mtsCashBackBadge.attachFragmentManager(fragmentManager)
    }

    /**
     * The bind block is empty because the placeholder layout shows nothing item-specific.
     */
    private fun createPlaceholderAdapter(): AdapterDelegate<List<UiItem>> =
        adapterDelegateViewBinding<UiItem.Placeholder, UiItem, PlaceholderBinding>(
            { inflater, parent -> PlaceholderBinding.inflate(inflater, parent, false) },
        ) { }

    private fun createDlcsItemAdapter(): AdapterDelegate<List<UiItem>> {
        return adapterDelegateViewBinding<UiItem.DlcItem, UiItem, ItemBinding>(
            { inflater, parent -> ItemBinding.inflate(inflater, parent, false) },
        ) {
            // Set once per view holder; item is read at click time, so the click posts the Dlc
            // currently bound to the holder, not the one present at creation.
            binding.root.setOnClickListener {
                postInteraction(DlcsIntent.DlcsItemClicked(item.dlc))
            }
            bind {
                val dlc = item.dlc
                binding.iconView.load(dlc.imageUrl) {
                    placeholder(R.drawable.ic_aqua_icon)
                    error(R.drawable.ic_aqua_icon)
                    transformations(
                        RoundedCornersTransformation(
                            context.resources.getDimensionPixelOffset(R.dimen.dsSize300).toFloat(),
                        ),
                    )
                }
                binding.titleView.text = dlc.title
                // A null date becomes an empty string through orEmpty, so the published string is
                // still formatted, just with an empty argument.
                binding.subtitleView.text =
                    getString(R.string.sdk_dlcs_published, dlc.date?.let(dateFormatter::formatWithSystemZone).orEmpty())
            }
        }
    }

    /**
     * Used by the async differ; areContentsTheSame is only consulted for pairs this callback
     * reports as the same item.
     */
    class DlcsItemDiffCallback : DiffUtil.ItemCallback<UiItem>() {
        /**
         * Identity is the runtime class alone, so any two DlcItem rows match and a changed row is
         * rebound in place rather than moved or re-inserted.
         */
        override fun areItemsTheSame(oldItem: UiItem, newItem: UiItem): Boolean {
            return oldItem::class.java == newItem::class.java
        }

        /**
         * Compares seven Dlc fields one by one, so a change in any other Dlc field does not
         * trigger a rebind. Placeholder pairs always count as equal because Placeholder is a
         * single object.
         */
        override fun areContentsTheSame(oldItem: UiItem, newItem: UiItem): Boolean {
            return if (oldItem is UiItem.DlcItem && newItem is UiItem.DlcItem) {
                oldItem.dlc.imageUrl == newItem.dlc.imageUrl
                        && oldItem.dlc.title == newItem.dlc.title
                        && oldItem.dlc.description == newItem.dlc.description
                        && oldItem.dlc.date == newItem.dlc.date
                        && oldItem.dlc.subtitle == newItem.dlc.subtitle
                        && oldItem.dlc.category == newItem.dlc.category
                        && oldItem.dlc.badge == newItem.dlc.badge
            } else {
                oldItem == UiItem.Placeholder && newItem == UiItem.Placeholder
            }
        }
    }

    enum class DlcsEvent {
        Showed,
    }

    sealed interface DlcsIntent {
        object StartRequested : DlcsIntent
        object RetryRequested : DlcsIntent
        object BackClicked : DlcsIntent
        object CashBackInfoClicked : DlcsIntent
        /**
         * Carries the tapped Dlc so the intent handler needs no lookup by position.
         */
        class DlcsItemClicked(val dlc: Dlc) : DlcsIntent
        object SnackbarActionClicked : DlcsIntent
    }

    /**
     * The two flags live on the base class, so the toolbar and badge bindings read them from any
     * subtype; DefaultState defaults both to false and is the initial state handed to MviUi.
     */
    sealed class DlcsState(
        val isCashBackEnabled: Boolean,
        val isBackIconEnabled: Boolean,
    ) {
        class DefaultState(isCashBackEnabled: Boolean = false, backIconEnabled: Boolean = false) : DlcsState(isCashBackEnabled, backIconEnabled)
        class LoadingState(
            isCashBackEnabled: Boolean,
            isBackIconEnabled: Boolean,
        ) : DlcsState(isCashBackEnabled, isBackIconEnabled)

        class ContentState(
            val items: List<UiItem>,
            isCashBackEnabled: Boolean,
            isBackIconEnabled: Boolean,
        ) : DlcsState(isCashBackEnabled, isBackIconEnabled)

        class ErrorState(
            isCashBackEnabled: Boolean,
            isBackIconEnabled: Boolean,
        ) : DlcsState(isCashBackEnabled, isBackIconEnabled)
    }

    /**
     * DlcItem wraps one Dlc for the item delegate, and Placeholder is one shared object rendered
     * by the empty placeholder delegate.
     */
    sealed interface UiItem {

        data class DlcItem(val dlc: Dlc) : UiItem

        object Placeholder : UiItem
    }

    private companion object
}
