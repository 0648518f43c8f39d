/*
 * Shows a list of preview items as a full-screen pager with black system bars, opening at a chosen
 * page. create wraps each PreviewItem in an ActionLink and sets the start page and list, which
 * onViewCreated then reads to build the Compose pager. When the user goes back, the page they
 * ended on is saved into the injected ItemStore under the ScreenMetrics key, and then back
 * navigation continues.
 */
package eventdetail

import base.BaseFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.lifecycleScope
import app.content.PreviewItem
import app.dto.ActionLink
import app.eventbus2.ItemStore
import app.platform.viewBindingAutoCleared
import app.badge2.DesignSystemTheme as AppTheme
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import eventdetail.blocks.GalleryBlock
import keys.keyOf
import navigation.NavigationHost
import org.koin.android.ext.android.inject
import androidx.activity.OnBackPressedCallback
import kotlinx.coroutines.launch

internal class FullScreenGalleryFragment : BaseFragment(), NavigationHost {

    /**
     * Read once, when the pager state is first remembered, to choose the page the gallery opens
     * on.
     */
    var initialPage: Int by viewBindingAutoCleared()
    /**
     * Each entry is one pager page, and the pager's page count is read from this list's size.
     */
    var media: List<ActionLink> by viewBindingAutoCleared()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view is only a host for Compose, and its content is set in onViewCreated once
        // viewLifecycleOwner exists.
        return ComposeView(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view as ComposeView).apply {
            // Ties the composition to the view's lifecycle, so it is disposed when the view is
            // destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent {
                AppTheme {
                    rememberSystemUiController().setSystemBarsColor(Color.Black)
                    val pagerState = rememberPagerState(initialPage = initialPage,
                        pageCount = { media.size })
                    // Keyed on pagerState, so the callback is registered once rather than on every
                    // recomposition, and it is removed along with the view lifecycle.
                    LaunchedEffect(pagerState) {
                        requireActivity().onBackPressedDispatcher.addCallback(
                            viewLifecycleOwner,
                            object : OnBackPressedCallback(true) {
                                override fun handleOnBackPressed() {
                                    // Report the page the user ended on, then let the default back handling run
                                    isEnabled = false
                                    viewLifecycleOwner.lifecycleScope.launch {
                                        viewModel.saveItem(
                                            keyOf(ScreenMetrics::class),
                                            ScreenMetrics(pagerState.currentPage)
                                        )
                                    }
                                    requireActivity().onBackPressedDispatcher.onBackPressed()
                                }
                            }
                        )
                    }
                    // Closing from inside the gallery goes through the dispatcher too, so it also
                    // passes through the callback above and saves the page.
                    GalleryBlock(pagerState, media) {
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    }
                }
            }
        }
    }

    /**
     * Resolved lazily by Koin, so it is first fetched when back is pressed.
     */
    private val viewModel: ItemStore by inject()

    companion object {
        fun create(initialPage: Int, media: List<PreviewItem>): FullScreenGalleryFragment {
            return FullScreenGalleryFragment().apply {
                this.initialPage = initialPage
                // An empty media list gives a pager with zero pages.
                this.media = media.map { ActionLink(it) }
            }
        }

        /** The name the gallery's screen key builds it by. */
        fun newInstance(initialPage: Int, media: List<PreviewItem>) = create(initialPage, media)
    }
}
