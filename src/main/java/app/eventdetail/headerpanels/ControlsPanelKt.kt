/*
 * Shows a fixed-height row of event actions (an optional rating, then share, then like), passing
 * each tap to the caller's callbacks and holding no state itself.
 */
package app.eventdetail.headerpanels

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import eventdetail.components.Like
import eventdetail.components.Rating
import eventdetail.components.Share

@Composable
fun ControlsPanel(
    rating: Float?,
    ratingCount: Int,
    likesCount: Int,
    isLiked: Boolean,
    onLikeClick: () -> Unit,
    onShareClick: () -> Unit,
    onRatingClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .height(44.dp)
            .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The rating is shown only once enough ratings have been collected
        if (rating != null && ratingCount > 4) {
            // Needs both a rating and at least five ratings, so a count of 4 hides it and 5 shows
            // it; its spacer goes with it so Share never gets a leading gap.
            Rating(rating, onRatingClick)
            Spacer(Modifier.width(8.dp))
        }
        Share(onShareClick)

        // This gap separates Share and Like whether or not the rating appears.
        Spacer(
            Modifier
                .width(8.dp)
        )

        Like(isLiked, likesCount, onLikeClick)
    }
}
