/*
 * Draws a black full-screen pager over the event's media, with a close button laid over its
 * top-right corner. The caller owns the PagerState, so which page shows and how many pages there
 * are come from outside. Each page picks its content from the item's type and video id, and the
 * close tap goes straight to onClose.
 */
package eventdetail.blocks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import app.content.MediaType
import app.content.PreviewItem
import coil.compose.AsyncImage
import eventdetail.components.YouTubePage

/**
 * The event's gallery over the whole screen: one page per item, a picture or a YouTube player,
 * and a close button. Written from its caller, FullScreenGalleryFragment.
 */
@Composable
fun GalleryBlock(pagerState: PagerState, media: List<PreviewItem>, onClose: () -> Unit) {
    Box(Modifier.fillMaxSize().background(Color.Black)) {
        // media[page] needs the state's page count to be no larger than media's size, or a page
        // would index past the list.
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
            val item = media[page]
            val videoId = item.youTubeVideoId
            // A video page needs both the YouTube type and a non-null id; a YouTube item whose id
            // is null falls to the image branch and loads item.url like a picture.
            if (item.type == MediaType.YouTubeVideo && videoId != null) {
                YouTubePage(videoId)
            } else {
                AsyncImage(
                    model = item.url,
                    contentDescription = null,
                    contentScale = ContentScale.Fit,
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }
        // Declared after the pager inside the Box, so it is drawn on top of the pages and stays in
        // place while they scroll.
        IconButton(onClick = onClose, modifier = Modifier.align(Alignment.TopEnd)) {
            Icon(Icons.Filled.Close, contentDescription = "Close", tint = Color.White)
        }
    }
}
