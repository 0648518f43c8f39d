/*
 * Draws a medium event card with a fixed-size cropped image on the left. To its right it stacks a
 * wrapping row of badges, then an optional title and an optional subtitle, with a heart icon
 * pinned to the top-right corner. Everything is positioned through ConstraintLayout references.
 * The badge row stops at the heart icon, while the title and subtitle stretch to the card's end. A
 * tap anywhere on the card calls onClick without a ripple.
 */
package ui.event

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.badge.BadgeFactory
import app.calendar.ActionButton as IconActionButton
import app.content.Event
import ru.dortavo.mtsliveapp.R
import app.badge2.DesignSystemTheme as AppTheme
import ui.compose.modifier.noRippleClickable

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun EventCardMedium(
    event: Event,
    modifier: Modifier = Modifier,
    imageModifier: Modifier = Modifier,
    onClick: () -> Unit,
    onLike: () -> Unit,
) {
    // Uses the filled heart for a favorite event and the outline heart otherwise; it becomes a
    // painter just before the button is drawn.
    val likeIcon = if (event.isFavorite) R.drawable.ic_favorite_filled else R.drawable.ic_favorite

    ConstraintLayout(
        modifier = modifier
            .noRippleClickable(onClick)
            .fillMaxWidth()
    ) {
        // All five references are created up front, so the text blocks can be constrained to the
        // badges and image whether or not they are later emitted.
        val (imageRef, titleRef, subtitleRef, likeRef, badgesRef) = createRefs()
        // Packs the image towards the top of the card.
        createVerticalChain(imageRef, chainStyle = ChainStyle.Packed(0f))

        // The image is fixed at 121 by 81 dp and linked to both the parent's top and bottom, so
        // the card's height can come from the taller text column while the image stays at the top.
        EventImage(
            url = event.imageUrl,
            modifier = imageModifier
                .constrainAs(imageRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    bottom.linkTo(parent.bottom)
                }
                .height(81.dp)
                .width(121.dp)
                .clip(RoundedCornerShape(20.dp)),
            contentScale = ContentScale.Crop,
        )

        // The badges span from 12 dp after the image to 8 dp before the heart icon, and wrap onto
        // new lines with 8 dp gaps in both directions.
        FlowRow(
            modifier = Modifier.constrainAs(badgesRef) {
                top.linkTo(parent.top)
                start.linkTo(imageRef.end, margin = 12.dp)
                end.linkTo(likeRef.start, margin = 8.dp)
                width = Dimension.fillToConstraints
            },
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Each factory is handed the raw, possibly null event field; for presale, only its
            // text is passed.
            BadgeFactory.CashbackBadge(event.cashback)
            BadgeFactory.PriceBadge(event.price)
            BadgeFactory.PresaleBadge(event.presale?.text)
            BadgeFactory.PromotionBadge(event.promotion)
        }

        val likePainter = painterResource(likeIcon)
        // The button is anchored to the top-end corner, and its width sets where the badge row
        // must stop.
        IconActionButton(
            modifier = Modifier.constrainAs(likeRef) {
                top.linkTo(parent.top)
                end.linkTo(parent.end)
            },
            enabled = false,
            elevation = 0.dp,
            shape = RectangleShape,
            painter = likePainter,
            onClick = onLike,
        )

        val title = event.title
        if (title != null) {
            // The title starts at the image's end, and its 12 dp start padding matches the badge
            // margin. Its 6 dp top padding separates it from the badges, and it is cut with an
            // ellipsis after two lines.
            Text(
                text = title,
                modifier = Modifier
                    .constrainAs(titleRef) {
                        top.linkTo(badgesRef.bottom)
                        start.linkTo(imageRef.end)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                    }
                    .padding(start = 12.dp, top = 6.dp),
                color = AppTheme.colors.textPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = AppTheme.typography.body.medium,
            )
        }

        val subtitle = event.subtitle
        if (subtitle != null) {
            // The subtitle hangs from the title's bottom with a 4 dp gap and uses the secondary
            // text colour and caption style.
            Text(
                text = subtitle,
                modifier = Modifier
                    .constrainAs(subtitleRef) {
                        top.linkTo(titleRef.bottom)
                        start.linkTo(imageRef.end)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                    }
                    .padding(start = 12.dp, top = 4.dp),
                color = AppTheme.colors.textSecondary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = AppTheme.typography.caption.regular,
            )
        }
    }
}
