/*
 * Binds the ticket layout to a state stream. A horizontal, snapping RecyclerView shows one page
 * per screen. Button taps, swipes that settle and each resume become ViewEvents passed to react.
 * Each ViewState updates the spinner, the adapter's pages, the page number and both navigation
 * buttons, and it scrolls when prevPage names a real page. Commands from the delegated
 * EventChannel appear as toasts.
 */
package app.messaging

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Toast
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.databinding.TicketBinding
import app.eventbus.EventBus
import app.eventbus.EventChannel
import flower.LifecycleAwareFlowerUi
import ru.dortavo.mtsliveapp.R
import ru.dortavo.mtsliveapp.features.documentsviewer.ZoomImageView

/**
 * The ticket viewer's view: its pages (images that zoom, or the ticket's web page when no page could
 * be rendered), one page at a time with buttons and a number, close and share. The commands it is
 * sent show the download error.
 */
class DocumentsViewerUi :
    LifecycleAwareFlowerUi<DocumentsViewerUi.ViewEvent, DocumentsViewerUi.ViewState, TicketBinding>(ViewState()),
    EventBus<DocumentsViewerUi.Command> by EventChannel(),
    DefaultLifecycleObserver {

    /** prevPage is the page a button asked for, or -1 after a swipe (the list is already there). */
    data class ViewState(
        val currentPage: Int = 0,
        val prevPage: Int = 0,
        val pages: List<DocumentPage> = emptyList(),
        val isLoading: Boolean = false,
    )

    /**
     * Pages are plain classes, so they are equal only to themselves. A new list of new pages over
     * the same bitmaps still counts as a change for the adapter.
     */
    sealed interface DocumentPage {
        class DImagePage(val bitmap: Bitmap) : DocumentPage
        class DWebPage(val url: String) : DocumentPage
    }

    sealed interface ViewEvent {
        data object CrossClicked : ViewEvent
        data object ShareTicketClicked : ViewEvent
        data object LeftNavigationButtonClicked : ViewEvent
        data object RightNavigationButtonClicked : ViewEvent
        data class PageSwiped(val page: Int) : ViewEvent
        data object Resumed : ViewEvent
    }

    sealed interface Command {
        data object ShowErrorDownloadingTicketFile : Command
    }

    /**
     * Resumed is sent through the owner's lifecycleScope each time the owner resumes, not only the
     * first time.
     */
    override fun onResume(owner: LifecycleOwner) {
        reactIn(owner.lifecycleScope, ViewEvent.Resumed)
    }

    override fun bindView(view: TicketBinding) {
        val adapter = PagesAdapter()
        val layoutManager = LinearLayoutManager(view.root.context, RecyclerView.HORIZONTAL, false)
        view.pagesView.layoutManager = layoutManager
        view.pagesView.adapter = adapter
        // The snap helper settles each fling on one page, so the first completely visible item is
        // the page being shown.
        PagerSnapHelper().attachToRecyclerView(view.pagesView)
        view.pagesView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // A swipe is reported only once scrolling stops. Page is -1 while no item is fully
                // visible, and a page equal to currentPage sends nothing.
                val page = layoutManager.findFirstCompletelyVisibleItemPosition()
                if (newState == RecyclerView.SCROLL_STATE_IDLE && page >= 0 && page != currentState.currentPage) {
                    react(ViewEvent.PageSwiped(page))
                }
            }
        })
        view.closeButton.setOnClickListener { react(ViewEvent.CrossClicked) }
        view.shareButton.setOnClickListener { react(ViewEvent.ShareTicketClicked) }
        view.previousButton.setOnClickListener { react(ViewEvent.LeftNavigationButtonClicked) }
        view.nextButton.setOnClickListener { react(ViewEvent.RightNavigationButtonClicked) }

        state.subscribeUi { state ->
            view.progressBar.visibility = if (state.isLoading) View.VISIBLE else View.GONE
            adapter.pages = state.pages
            // Example: three pages at currentPage 1 build the number text from 2 and 3 and enable
            // both buttons. At page 0, only next is enabled. A single page leaves the text empty
            // and disables both buttons.
            val count = state.pages.size
            view.pageNumberText.text =
                if (count > 1) view.root.context.getString(R.string.ticket_page_number, state.currentPage + 1, count) else ""
            view.previousButton.isEnabled = state.currentPage > 0
            view.nextButton.isEnabled = state.currentPage < count - 1
            // After a swipe, prevPage is -1 and fails this range check, so the list is not
            // scrolled again. An empty list skips the scroll too.
            if (state.prevPage in 0 until count) view.pagesView.scrollToPosition(state.prevPage)
        }
        events.subscribeUi { command ->
            when (command) {
                Command.ShowErrorDownloadingTicketFile ->
                    Toast.makeText(view.root.context, R.string.ticket_download_error, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /** One page a screen: a zoomable image, or a web view of the ticket. */
    private class PagesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var pages: List<DocumentPage> = emptyList()
            @SuppressLint("NotifyDataSetChanged")
            set(value) {
                // Setting an equal list does nothing. Any other change rebinds every page, because
                // no per-item diff is computed.
                if (field != value) {
                    field = value
                    notifyDataSetChanged()
                }
            }

        override fun getItemCount() = pages.size

        /**
         * Type 0 means an image page and type 1 a web page. onCreateViewHolder reads these
         * numbers, so the two methods must stay in step.
         */
        override fun getItemViewType(position: Int) = if (pages[position] is DocumentPage.DImagePage) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val page = if (viewType == 0) ZoomImageView(parent.context) else WebView(parent.context)
            // Each page fills the whole list, which together with the snap helper gives one page
            // per screen.
            page.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return object : RecyclerView.ViewHolder(page) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The casts hold because each view type comes from the same page kind. A web page
            // loads its URL again every time it is rebound.
            when (val page = pages[position]) {
                is DocumentPage.DImagePage -> (holder.itemView as ZoomImageView).setImageBitmap(page.bitmap)
                is DocumentPage.DWebPage -> (holder.itemView as WebView).loadUrl(page.url)
            }
        }
    }
}
