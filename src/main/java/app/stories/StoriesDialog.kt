/*
 * Full-screen dialog that pages through a StoryList with ViewPager2 and reports story state back
 * to a WebView. The pager holds one placeholder page before the stories, so story i sits on page i
 * + 1. Page changes go to StoryViewModel, whose LiveData in turn scrolls the pager, marks stories
 * watched, opens action links or closes the dialog. storyList, and usually webView, must be set
 * before onCreate, and prepare() must supply the FragmentManager before actions can open links;
 * show() calls prepare() itself.
 */
package app.stories

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.core.view.children
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.cashback.core.ActiveViewRegistry
import app.dialog.ConfirmBottomSheet
import app.viewmodels.StoryViewModel
import app.webbridge.WebEventType
import app.webbridge.handleLink
import app.webbridge.postWebEvent as sendEvent
import app.webbridge.showLinkDialog
import app.webbridge.showLinkSheet
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import ru.dortavo.mtsliveapp.R.layout as DialogStyles
import ru.dortavo.mtsliveapp.R.id as Ids
import ru.telvolin.cashback_sdk.data.model.webViewEvents.BaseStory
import ru.telvolin.cashback_sdk.data.model.webViewEvents.StoryList
import ru.telvolin.cashback_sdk.data.model.webViewEvents.WebViewStoryEvent
import ui.dialog.FullScreenDialog

class StoriesDialog : FullScreenDialog(DialogStyles.storiesDialog) {

    // ViewModel создаётся лениво; storyList должен быть установлен публичным сеттером до первого доступа.
    private val viewModel: StoryViewModel by lazy {
        ViewModelProvider(
            this,
            StoryViewModel.Factory(storyList)
        ).get(StoryViewModel::class.java)
    }

    /**
     * Read by every pager callback and in onCreate; when state is restored, onCreate replaces it
     * with the copy saved under "base_story".
     */
    lateinit var storyList: StoryList

    private lateinit var pager: ViewPager2

    /**
     * When null, markWatched still sets isWatched but posts nothing.
     */
    var webView: WebView? = null

    /**
     * Set only through prepare(); handleAction does nothing until it is set.
     */
    override var storedFragmentManager: FragmentManager? = null
        private set

    // === Lifecycle ===

    private fun observeViewModel() {
        // Observers are tied to the view's lifecycle owner, and nothing is observed if there is no
        // view yet. It is called last in createView because the story observer uses pager.
        val owner = view?.findViewTreeLifecycleOwner() ?: return
        viewModel.story.observe(owner) { s -> scrollToNextStory(s) }
        viewModel.getStoryEvent().observe(owner) { n -> onStoryViewed(n) }
        viewModel.finished.observe(owner) { flag -> closeOnFinish(flag) }
        viewModel.actionLive.observe(owner) { action -> handleAction(action) }
    }

    private fun closeOnFinish(finished: Boolean) {
        if (finished) {
            // STORY_CLOSED is posted first, then the dialog is dismissed; a false flag does
            // nothing.
            sendStoryClosed()
            dismiss()
        }
    }

    private fun handleAction(action: WebViewStoryEvent.Detail.StoryItem.Action) {
        // Without a FragmentManager from prepare(), the action is dropped.
        storedFragmentManager?.let {
            openLink(
                action.data.linkOpenModeEco,
                action.data.showRoamingWarning,
                it,
                action.data.linkEco
            )
        }
    }

    private fun scrollToNextStory(story: BaseStory) {
        // Item k lives on page k + 1, so this selects the page that shows the given story. A story
        // not in the list gives indexOf -1, which lands on page 0, the placeholder.
        val nextIndex = storyList.items.indexOf(story) + 1
        pager.currentItem = nextIndex
    }

    private fun onStoryViewed(story: BaseStory) {
        markWatched(story)
    }

    private fun markWatched(story: BaseStory) {
        // Each story object is reported once: the flag is set before posting, and it is set even
        // when webView is null.
        if (!story.isWatched) {
            story.isWatched = true
            // Posts a stories.watched message carrying the story id to the page's sdkController.
            webView?.evaluateJavascript(
                "javascript: window.sdkController.postMessage('{\"eventOrigin\":\"cashback.sdk\",\"eventName\":\"stories.watched\",\"detail\":{\"id\":${story.id}}}')",
                null
            )
        }
    }

    private fun openLink(
        linkOpenMode: String,
        showRoamingWarning: Boolean,
        fragmentManager: FragmentManager,
        link: String,
    ) {
        // Built as a lambda so it can either run now or be handed to the roaming confirmation
        // sheet; a mode not listed here does nothing.
        val openLink: () -> Unit = {
            when (linkOpenMode) {
                "IN_APP" -> handleLink(link)
                "EXTERNAL_BROWSER" -> app.webbridge.openLink(link, requireContext())
                "INNER_BROWSER" -> {
                    // The saved status bar colour is put back on the activity window before the
                    // link dialog is shown; if none was saved, the colour is left alone.
                    getSavedStatusBarColor()?.let { requireActivity().window.statusBarColor = it }
                    showLinkDialog(link, fragmentManager, requireContext())
                }

                "PDF" -> {
                    getSavedStatusBarColor()?.let { requireActivity().window.statusBarColor = it }
                    // The link becomes the url parameter of a hosted document viewer, which is
                    // shown in a sheet.
                    showLinkSheet(
                        "https://drive.google.com/viewerng/viewer?embedded=true&url=$link",
                        fragmentManager
                    )
                }

                "WEB_VIEW" -> {
                    // The dialog is dismissed first, then ROUTE carries the link to the WebView.
                    dismiss()
                    sendEvent(webView, WebEventType.ROUTE, link)
                }
            }
        }
        // With the warning flag set, ConfirmBottomSheet receives the lambda instead of it running
        // directly.
        if (showRoamingWarning) {
            ConfirmBottomSheet(openLink).show(fragmentManager, "roaming_dialog")
        } else {
            openLink()
        }
    }

    private fun sendStoryClosed() {
        sendEvent(webView, WebEventType.STORY_CLOSED, "")
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun createView(view: View, savedInstanceState: Bundle?) {
        // Nested scrolling is turned off on the pager's internal RecyclerView, found as its first
        // RecyclerView child.
        pager = view.findViewById(Ids.pager)
        (pager.children.firstOrNull { it is RecyclerView } as? RecyclerView)
            ?.apply { isNestedScrollingEnabled = false }

        // Keeps one page on each side alive, so the neighbour that CardPageTransformer animates is
        // already built.
        pager.offscreenPageLimit = 1
        // The starting page is applied again just before the first draw. For example,
        // storyList.index 2 gives page 3, which shows items[2].
        pager.doOnPreDraw {
            pager.setCurrentItem(storyList.index + 1, false)
        }

        val adapter = StoriesPagerAdapter()
        pager.adapter = adapter
        pager.setCurrentItem(storyList.index + 1, false)
        pager.setPageTransformer(CardPageTransformer())

        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // True only while a drag began on the last page; every later scroll state change
            // recomputes it.
            private var draggingOnLastPage = false
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                draggingOnLastPage =
                    pager.currentItem == adapter.itemCount - 1 && state == ViewPager2.SCROLL_STATE_DRAGGING
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // Offset 0 while dragging on the last page means the user is pulling past the end,
                // so the view model publishes the story and the bottom sheet is hidden.
                if (draggingOnLastPage && pager.currentItem == adapter.itemCount - 1 && positionOffset == 0f) {
                    viewModel.publishStory()
                    (dialog as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_HIDDEN
                } else if (position == 0 && positionOffset < 0.1f) {
                    // Otherwise, reaching the placeholder page 0 with an offset under 0.1 closes
                    // the dialog.
                    dismiss()
                }
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Page p maps to items[p - 1], and page 0 is clamped to items[0], so pages 0 and 1
                // both select the first story.
                viewModel.selectStory(
                    storyList.items[(position - 1).coerceAtLeast(0)],
                    webView
                )
            }
        })

        observeViewModel()
    }

    override fun prepare(fragmentManager: FragmentManager) {
        storedFragmentManager = fragmentManager
    }

    override fun clearViews() = viewsById.clear()

    override fun onCreate(savedInstanceState: Bundle?) {
        // On re-creation storyList is rebuilt from the JSON saved in onSaveInstanceState; if
        // parsing throws, storyList keeps whatever it already held.
        savedInstanceState?.let {
            it.getString("base_story")?.let { baseStoryJson ->
                try {
                    Gson().fromJson(baseStoryJson, StoryList::class.java)
                } catch (e: Exception) {
                    null
                }?.let { storyList = it }
            }

            // The WebView is looked up again inside the fragment tagged "Base_dialog_tag", since
            // the reference itself is not saved.
            requireActivity().supportFragmentManager
                .findFragmentByTag("Base_dialog_tag")
                ?.view
                ?.findViewById<WebView>(Ids.webView)
                ?.let { webView = it }
        }

        // This runs before super.onCreate, so storyList must already be set here; an onboarding
        // story in first position is marked watched at once.
        val crow = storyList.items.firstOrNull()
        if (crow != null && crow.isOnboardingStory()) markWatched(crow)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under the same key that onCreate reads back.
        outState.putString("base_story", Gson().toJson(storyList))
    }

    override fun show(fragmentManager: FragmentManager) {
        // A dialog that is already added is not shown twice.
        if (this.isAdded) return

        val current =
            ActiveViewRegistry.activeViews.find { (it as? Fragment)?.tag == "Base_stories_fullscreen_dialog" }
        // If the registry's dialog with this tag is still in this FragmentManager, that one stays
        // and this call returns.
        if ((current as? Fragment)?.let { fragmentManager.fragments.contains(it) } == true) return

        // Otherwise the stale registry entry is dropped, hide() runs, and prepare() stores the
        // manager before the dialog is shown under the tag this method searches for.
        ActiveViewRegistry.activeViews.remove(current)
        hide()
        prepare(fragmentManager)
        show(fragmentManager, "Base_stories_fullscreen_dialog")
    }

    // === Pager ===

    private inner class StoriesPagerAdapter : FragmentStateAdapter(this@StoriesDialog) {
        /**
         * One extra page holds the placeholder at position 0; for example, 3 stories give 4 pages.
         */
        override fun getItemCount(): Int = storyList.items.size + 1

        override fun createFragment(position: Int): Fragment {
            val fragment =
                StoryFragment2()
            // Position 0 gets the placeholder StoryFragment; position p gets a StoryFragment2 for
            // items[p - 1], with webView passed on when present.
            return when (position) {
                0 -> StoryFragment()
                else -> {
                    fragment.setStory(storyList.items[position - 1])
                    webView?.let { fragment.setWebView(it) }
                    fragment
                }
            }
        }
    }
}
