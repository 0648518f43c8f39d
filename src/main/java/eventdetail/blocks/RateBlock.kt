/*
 * Builds the rating-and-review section of an event detail screen. RateBlock stacks an optional
 * rating part (header plus RatePanel) above an optional review part (header with count, one review
 * preview and a button), and the private helpers each draw one of those pieces. The single onClick
 * callback goes both to RatePanel and to the "all reviews" button.
 */
package eventdetail.blocks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.badge2.Button
import app.badge2.DesignSystemTheme as GranatTheme
import app.calendar.MineZoReview
import app.content.RatingInfo
import app.content.ReviewItem
import design.enums.ButtonSize
import design.enums.ButtonTypeState
import eventdetail.components.RatePanel

/**
 * Full-width medium secondary button that forwards taps unchanged to the caller's handler.
 */
@Composable
private fun ButtonAllReview(onClick: () -> Unit) {
    Button(
        "Все отзывы",
        onClick = onClick,
        ButtonSize.MEDIUM,
        ButtonTypeState.SECONDARY,
        modifier = Modifier.fillMaxWidth()
    )
}

@Composable
private fun HeaderRating() {
    Text(
        text = "Рейтинг",
        color = GranatTheme.colors.textPrimary,
        style = GranatTheme.typography.headline.textStyle
    )
}

/**
 * The row is bottom-aligned so the small count sits on the title's lower edge, and its 1.25 dp
 * bottom padding lifts it slightly off that edge.
 */
@Composable
private fun HeaderReview(reviewCount: Int) {
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Bottom) {
        Text(
            text = "Отзывы",
            color = GranatTheme.colors.textPrimary,
            style = GranatTheme.typography.headline.textStyle
        )
        Spacer(Modifier.width(8.dp))
        Text(
            text = reviewCount.toString(),
            modifier = Modifier.padding(bottom = 1.25.dp),
            color = GranatTheme.colors.textSecondary,
            style = GranatTheme.typography.caption.textStyle
        )
    }
}

/**
 * The two sections are independent, so either, both or neither may appear. With a null review and
 * a null ratingInfo, only the background and horizontal padding remain.
 */
@Composable
fun RateBlock(
    modifier: Modifier = Modifier,
    review: ReviewItem?,
    reviewCount: Int,
    ratingInfo: RatingInfo?,
    expanded: Boolean,
    onClick: () -> Unit
) {
    Column(
        modifier = modifier
            .background(GranatTheme.colors.background)
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The rating section shows only when ratingInfo is non-null and more than 4 votes make it.
        // A null ratingInfo, or 4 votes or fewer, hide both the header and the panel.
        if (ratingInfo != null && ratingInfo.total > 4) {
            Spacer(Modifier.height(16.dp))
            HeaderRating()
            Spacer(Modifier.height(12.dp))
            RatePanel(ratingInfo, onClick)
        }
        // Shown only when review is non-null. reviewCount is displayed as given, so it may be zero
        // or differ from the single review shown.
        if (review != null) {
            Spacer(Modifier.height(36.dp))
            HeaderReview(reviewCount)
            Spacer(Modifier.height(12.dp))
            // expanded passes straight through, and RateBlock keeps no state of its own.
            MineZoReview(review.comment, review.date, review.estimate, review.userName, expanded)
            Spacer(Modifier.height(20.dp))
            ButtonAllReview(onClick = onClick)
        }
    }
}
