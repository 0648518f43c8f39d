/*
 * Builds the top section of an event detail screen as one vertical stack on the primary
 * background: gallery preview, age limit and genre row, title, then the rating, likes and actions
 * row. It keeps no state of its own. The selected gallery index comes from the caller, and every
 * click callback is handed straight to the child that shows the control. Fixed spacers set the
 * gaps between sections.
 */
package eventdetail.blocks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.content.EventDetail
import app.badge2.DesignSystemTheme as AppTheme
import app.eventdetail.headerpanels.ControlsPanel as ActionsRow
import header.GalleryPreview
import widgets.EventInfoRow

/**
 * Inset 20dp horizontally to line up with the EventInfoRow padding above it.
 */
@Composable
private fun Header(title: String) {
    Text(
        text = title,
        modifier = Modifier.padding(horizontal = 20.dp),
        color = AppTheme.colors.textPrimary,
        style = AppTheme.typography.headline.large
    )
}

@Composable
fun HeaderBlock(
    currentImageIndex: Int,
    eventDetail: EventDetail,
    onImageClick: (Int) -> Unit,
    onLikeClick: () -> Unit,
    onShareClick: () -> Unit,
    onRatingClick: () -> Unit
) {
    Column(modifier = Modifier.background(AppTheme.colors.backgroundPrimary)) {
        Spacer(Modifier.height(12.dp))
        // currentImageIndex is owned by the caller, so the caller must supply an updated value for
        // the preview to change.
        GalleryPreview(currentImageIndex, eventDetail.gallery, onImageClick)
        Spacer(Modifier.height(28.dp))
        EventInfoRow(
            Modifier.padding(horizontal = 20.dp),
            eventDetail.ageLimit,
            eventDetail.genre
        )
        Spacer(Modifier.height(16.dp))
        Header(eventDetail.title)
        Spacer(Modifier.height(16.dp))
        // A missing rating yields a null average and a total of 0, so ActionsRow always receives a
        // numeric count.
        ActionsRow(
            eventDetail.rating?.average?.general,
            eventDetail.rating?.total ?: 0,
            eventDetail.likesTotalCount,
            eventDetail.isLiked,
            onLikeClick,
            onShareClick,
            onRatingClick
        )
    }
}
