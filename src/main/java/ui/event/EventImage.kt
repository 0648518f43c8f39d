package ui.event

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage

/** An event's poster loaded from its URL; nothing is drawn while the URL is null. */
@Composable
fun EventImage(
    url: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop,
) {
    AsyncImage(model = url, contentDescription = null, modifier = modifier, contentScale = contentScale)
}

/** The big card's poster, on which the like button sits. */
@Composable
fun MetaInfoBar(url: String?, modifier: Modifier = Modifier) = EventImage(url, modifier)
