/*
 * Shows a list of chapters inside a bottom sheet and turns taps on them into OpenChapter actions.
 * render() takes the views from the screen binding and assigns them to two delegated properties.
 * The list property's setter builds an adapter that receives each new UiState's playlistItems. The
 * divider property's setter makes the divider's visibility follow how far the sheet has slid. The
 * bottom sheet behavior is shared by the divider callback and the click handler, so it has to be
 * set before the divider is assigned and before any click arrives.
 */
package app.gallery

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.main.ItemChapterCurrentBinding
import app.binding.main.ItemChapterPlayedBinding
import app.binding.main.ItemChapterUnplayedBinding
import app.binding.main.MainScreenBinding
import app.delegates.PropertyDelegate
import app.util.toPx
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import mvi.MviUi
import kotlin.reflect.KProperty

/**
 * The first state has an empty playlist, so the list starts empty until a state with items is
 * observed.
 */
class ChaptersFragment :
    MviUi<ChaptersFragment.ChapterAction, ChaptersFragment.UiState, MainScreenBinding>(ChaptersFragment.UiState()) {
    private companion object

    sealed interface ChapterAction {
        class OpenChapter(val index: Int) : ChapterAction
    }

    /**
     * Two items count as the same row when their ids match. Their contents also differ when the
     * subclass changes, so a chapter going from unplayed to current with id 5 is treated as a
     * changed row and bound again.
     */
    class ChapterDiffCallback : DiffUtil.ItemCallback<ChapterItem>() {
        override fun areContentsTheSame(oldItem: ChapterItem, newItem: ChapterItem): Boolean =
            oldItem.javaClass == newItem.javaClass &&
                oldItem.number == newItem.number &&
                oldItem.title == newItem.title &&
                oldItem.isDownloaded == newItem.isDownloaded

        override fun areItemsTheSame(oldItem: ChapterItem, newItem: ChapterItem): Boolean =
            oldItem.id == newItem.id
    }

    /**
     * The subclass decides which of the three adapter delegates, and so which layout, shows the
     * item; id is both the diff identity and the value sent on a click.
     */
    sealed class ChapterItem(
        val number: String,
        val title: String,
        val isDownloaded: Boolean,
        val id: Int,
    ) {
        class CurrentItem(
            number: String,
            title: String,
            isDownloaded: Boolean,
            id: Int,
        ) : ChapterItem(number, title, isDownloaded, id)

        class PlayedItem(
            number: String,
            title: String,
            isDownloaded: Boolean,
            id: Int,
        ) : ChapterItem(number, title, isDownloaded, id)

        class UnplayedItem(
            number: String,
            title: String,
            isDownloaded: Boolean,
            id: Int,
        ) : ChapterItem(number, title, isDownloaded, id)
    }

    data class UiState(
        val playlistItems: List<ChapterItem> = emptyList(),
    )

    /**
     * Set in render(); reading it earlier throws, which is why render() assigns it before the
     * divider.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    // Assigning a new list view attaches a fresh adapter fed by the ui state.
    private var chaptersListView: RecyclerView by object : PropertyDelegate<Any?, RecyclerView> {
        /**
         * Stays null until the first assignment, so reading the property before render() fails
         * with the message below.
         */
        private var value: RecyclerView? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): RecyclerView =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: RecyclerView) {
            // Assigning the same view again does nothing, so a repeated render() with the same
            // RecyclerView does not build a second adapter or register another observer.
            if (this.value != value) {
                this.value = value
                // For each element, the adapter uses the delegate whose item type matches the
                // element's subclass.
                val chaptersAdapter = AsyncListDifferDelegationAdapter(
                    ChapterDiffCallback(),
                    playedChapterDelegate(),
                    currentChapterDelegate(),
                    unplayedChapterDelegate(),
                )
                // Setting items hands the list to the async differ, which compares it with the old
                // list using ChapterDiffCallback and then sends only the changes.
                observe(state) { uiState -> chaptersAdapter.items = uiState.playlistItems }
                value.adapter = chaptersAdapter
            }
        }
    }

    // Assigning a new divider ties its visibility to the bottom sheet's slide offset.
    private var divider: View by object : PropertyDelegate<Any?, View> {
        private var value: View? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): View =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: View) {
            if (this.value != value) {
                this.value = value
                // A new callback is added each time a different divider view is assigned.
                bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        // With a sheet 1000px tall and slideOffset 0.05 the offset is 50px; if
                        // toPx(28) gives 56px the divider stays hidden. A negative offset while
                        // hiding also keeps it hidden.
                        val offset = (bottomSheet.height * slideOffset).toInt()
                        // The divider shows once the sheet has slid at least 28dp.
                        value.isVisible = offset >= value.toPx(28)
                    }
                })
            }
        }
    }

    override fun render(rootBinding: MainScreenBinding) {
        chaptersListView = rootBinding.recyclerView
        // Only the first child of the coordinator is checked; if its behavior is not a
        // BottomSheetBehavior, the cast fails.
        val layoutParams = rootBinding.coordinatorLayout.getChildAt(0).layoutParams as CoordinatorLayout.LayoutParams
        @Suppress("UNCHECKED_CAST")
        bottomSheetBehavior = layoutParams.behavior as BottomSheetBehavior<View>
        // Must follow the behavior assignment above, because the divider setter registers a
        // callback on it.
        divider = rootBinding.overlayView
    }

    /**
     * The three delegates differ only in item subclass and layout binding.
     */
    private fun currentChapterDelegate(): AdapterDelegate<List<ChapterItem>> =
        adapterDelegateViewBinding<ChapterItem.CurrentItem, ChapterItem, ItemChapterCurrentBinding>(
            { inflater, parent -> ItemChapterCurrentBinding.inflate(inflater, parent, false) }
        ) {
            // Selecting the title lets a marquee ellipsize set in the layout scroll.
            binding.secondaryText.isSelected = true
            // The listener is set once per view holder and reads item when the tap happens, so it
            // reports the item bound at that moment.
            binding.root.setOnClickListener {
                onChapterSelected(item.id)
            }
            // Runs on every bind, including rebinds caused by diff changes.
            bind {
                binding.primaryText.text = item.number
                binding.secondaryText.text = item.title
                binding.icon.isVisible = item.isDownloaded
            }
        }

    private fun playedChapterDelegate(): AdapterDelegate<List<ChapterItem>> =
        adapterDelegateViewBinding<ChapterItem.PlayedItem, ChapterItem, ItemChapterPlayedBinding>(
            { inflater, parent -> ItemChapterPlayedBinding.inflate(inflater, parent, false) }
        ) {
            binding.secondaryText.isSelected = true
            binding.root.setOnClickListener {
                onChapterSelected(item.id)
            }
            bind {
                binding.primaryText.text = item.number
                binding.secondaryText.text = item.title
                binding.icon.isVisible = item.isDownloaded
            }
        }

    private fun unplayedChapterDelegate(): AdapterDelegate<List<ChapterItem>> =
        adapterDelegateViewBinding<ChapterItem.UnplayedItem, ChapterItem, ItemChapterUnplayedBinding>(
            { inflater, parent -> ItemChapterUnplayedBinding.inflate(inflater, parent, false) }
        ) {
            binding.secondaryText.isSelected = true
            binding.root.setOnClickListener {
                onChapterSelected(item.id)
            }
            bind {
                binding.primaryText.text = item.number
                binding.secondaryText.text = item.title
                binding.icon.isVisible = item.isDownloaded
            }
        }

    /**
     * Receives the tapped item's id.
     */
    private fun onChapterSelected(index: Int) {
        // Clicks are ignored while the sheet is collapsed.
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) return
        // Reached only when the sheet is not collapsed.
        postInteraction(ChapterAction.OpenChapter(index))
    }
}
