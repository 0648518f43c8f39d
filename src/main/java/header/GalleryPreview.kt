package header

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.content.MediaType
import app.content.PreviewItem
import coil.compose.AsyncImage

/**
 * The event's pictures and videos in a swipeable strip, opened at the page the full-screen
 * gallery last showed; a tap hands the page on. Written from its caller, eventdetail's HeaderBlock.
 */
@Composable
fun GalleryPreview(currentImageIndex: Int, gallery: List<PreviewItem>, onImageClick: (Int) -> Unit) {
    if (gallery.isEmpty()) return
    val pagerState = rememberPagerState(initialPage = currentImageIndex.coerceIn(0, gallery.lastIndex)) { gallery.size }
    HorizontalPager(state = pagerState, modifier = Modifier.fillMaxWidth().height(220.dp)) { page ->
        val item = gallery[page]
        Box(Modifier.fillMaxWidth().clickable { onImageClick(page) }) {
            AsyncImage(
                // A video shows its thumbnail here; the full-screen gallery plays it.
                model = if (item.type == MediaType.YouTubeVideo) item.youTubeThumbnail ?: item.url else item.url,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxWidth().height(220.dp),
            )
        }
    }
}
