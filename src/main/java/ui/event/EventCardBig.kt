/*
 * Draws a large event card as a ConstraintLayout. The event image sits at the top, with the like
 * button pinned to its top-right corner. Below the image is a wrapping row of badges, followed by
 * an optional title and then an optional subtitle, in that vertical order. Taps anywhere on the
 * card go to onClick, while the like button goes to onLike and shows an icon chosen from
 * event.isLiked.
 */
package ui.event

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.badge.BadgeFactory
import app.calendar.ActionButton
import app.badge2.DesignSystemTheme as AppTheme
import app.content.Event
import androidx.compose.material.Text

/**
 * The opt-in is needed because the badge row uses FlowRow, which is marked as an experimental
 * layout API.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun EventCardBig(
    event: Event,
    modifier: Modifier = Modifier,
    innerModifier: Modifier = Modifier,
    compact: Boolean,
    onClick: () -> Unit,
    onLike: () -> Unit
) {
    val buttonIcon = when (event.isLiked) {
        true -> ButtonType.likeActive
        false -> ButtonType.likeInactive
    }
    // Read once because it is used twice: as the presale badge content and as the condition that
    // decides whether the promotion badge appears.
    val presaleText = event.presale?.text
    ConstraintLayout(
        // Clickable without a ripple indication
        modifier = modifier
            .composed {
                // The interaction source is remembered inside composed, so each use of this
                // modifier keeps the same source across recompositions.
                clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onClick
                )
            },
        content = {
            val (badge, tags, button, title, text) = createRefs()
            MetaInfoBar(
                event.image,
                innerModifier
                    .constrainAs(badge) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(20.dp))
            )
            ActionButton(
                onClick = onLike,
                painter = painterResource(buttonIcon),
                selected = false,
                modifier = Modifier
                    .constrainAs(button) {
                        // Linked only to the image's top and end, so the button is drawn over the
                        // image; the padding below keeps it 12dp inside that corner.
                        top.linkTo(badge.top)
                        end.linkTo(badge.end)
                    }
                    .padding(all = 12.dp))
            FlowRow(
                modifier = Modifier
                    .constrainAs(tags) {
                        top.linkTo(badge.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        // fillToConstraints stretches the row between the parent's start and end,
                        // so badges wrap at the card's width rather than at their own total width.
                        width = Dimension.fillToConstraints
                    }
                    .padding(top = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                BadgeFactory.CashbackBadge(event.cashback)
                BadgeFactory.PriceBadge(event.price)
                BadgeFactory.PresaleBadge(presaleText)
                // For example, a non-compact card with presale text shows only the cashback, price
                // and presale badges. A compact card, or any card without presale text, also gets
                // the promotion badge.
                if (compact || presaleText == null) {
                    BadgeFactory.PromotionBadge(event.promotion)
                }
            }
            event.title?.let {
                // Long titles are cut to two lines and end with an ellipsis.
                Text(
                    text = it,
                    color = AppTheme.colors.textPrimary,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = AppTheme.typography.headline.medium,
                    modifier = Modifier
                        .constrainAs(title) {
                            // Placed under the badge row, which itself sits under the image, so
                            // the title follows however many lines the badges wrap to.
                            top.linkTo(tags.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                        .fillMaxWidth()
                        .padding(top = 8.dp))
            }
            event.subtitle?.let {
                Text(
                    text = it,
                    color = AppTheme.colors.textSecondary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = AppTheme.typography.body.small,
                    modifier = Modifier
                        .constrainAs(text) {
                            // Anchored to the title's bottom, not the badge row, so the subtitle
                            // stacks directly beneath the title.
                            top.linkTo(title.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                        .fillMaxWidth()
                        .padding(top = 4.dp))
            }
        }
    )
}
