/*
 * Draws one ticket card of fixed 132 dp height with a number badge, an optional price badge, an
 * optional share button, and up to three stacked text lines for seat, section and gate. The
 * highlighted flag drives most choices. It adds a shadow, makes the card clickable and shows the
 * share button. It also switches badges and text from faded or disabled colors to full ones. Text
 * lines are chained upward from the bottom guideline, so each line anchors to whichever line below
 * it is actually present.
 */
package app.order.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.badge2.Badge
import app.badge2.DesignSystemTheme as GranatTheme
import app.badge2.IconButton
import app.content.Ticket
import design.enums.ButtonSize2
import design.enums.IconButtonType
import java.text.NumberFormat
import java.util.Locale
import app.ticket.TicketShape
import ru.dortavo.mtsliveapp.R

/**
 * ticketNumber appears only in the badge text; price, row, seat, section and gate come from the
 * ticket, and null or blank values hide the matching element.
 */
@Composable
fun Ticket(
    modifier: Modifier = Modifier,
    ticket: Ticket,
    ticketNumber: Int,
    highlighted: Boolean,
    onTicketClick: (Ticket) -> Unit,
    onShareTicket: (Ticket) -> Unit,
) {
    // One shape instance feeds the shadow, background and border, so all three follow the same
    // outline.
    val shape = TicketShape()
    // Highlighted cards use the selected background in both themes; others use the primary
    // background.
    val backgroundColor = if (isSystemInDarkTheme()) {
        if (highlighted) GranatTheme.colors.backgroundSelected else GranatTheme.colors.backgroundPrimary
    } else {
        if (highlighted) GranatTheme.colors.backgroundSelected else GranatTheme.colors.backgroundPrimary
    }
    // Example: a highlighted card in dark theme gets a 2 dp border, while light-theme cards and
    // unhighlighted dark-theme cards get 1 dp.
    val borderWidth = if (isSystemInDarkTheme()) {
        if (highlighted) 2.dp else 1.dp
    } else {
        1.dp
    }

    // The shadow is applied before the background so it sits beneath the filled shape, and the
    // click handler is attached only for highlighted cards, so taps on other cards do nothing.
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .height(132.dp)
            .let { if (highlighted) it.shadow(4.dp, shape) else it }
            .background(backgroundColor, shape)
            .border(
                width = borderWidth,
                color = GranatTheme.colors.border,
                shape = shape
            )
            .let { if (highlighted) it.clickable { onTicketClick(ticket) } else it }
    ) {
        // A constraint below links to one of these references only when its element is also
        // composed, for example sharedRef is used only under highlighted.
        val (
            numberRef,
            proposedPriceRef,
            sharedRef,
            ticketPlaceRef,
            titleRef,
            subtitleRef
        ) = createRefs()

        // The four guidelines inset the content 16 dp from every edge; badges hang from the top
        // one and the text stack rests on the bottom one.
        val padding = 16.dp
        val startGuideline = createGuidelineFromStart(padding)
        val topGuideline = createGuidelineFromTop(padding)
        val endGuideline = createGuidelineFromEnd(padding)
        val bottomGuideline = createGuidelineFromBottom(padding)

        // Dark theme tones the accent down to 35% opacity for highlighted cards, while light theme
        // halves the neutral color for the others.
        val badgeColor = if (isSystemInDarkTheme()) {
            if (highlighted) GranatTheme.colors.accent.copy(alpha = 0.35f) else GranatTheme.colors.neutral
        } else {
            if (highlighted) GranatTheme.colors.accent else GranatTheme.colors.neutral.copy(alpha = 0.5f)
        }

        // Non-highlighted badges are also faded to 60% opacity on top of badgeColor.
        Box(
            modifier = (if (highlighted) Modifier else Modifier.alpha(0.6f))
                .constrainAs(numberRef) {
                    top.linkTo(topGuideline)
                    start.linkTo(startGuideline)
                }
        ) {
            Badge(
                text = "Билет $ticketNumber",
                backgroundColor = badgeColor,
                color = GranatTheme.colors.textPrimary,
            )
        }

        // A null price skips the badge entirely; otherwise it sits 8 dp right of the number badge,
        // aligned to its top edge.
        if (ticket.price != null) {
            Box(
                modifier = (if (highlighted) Modifier else Modifier.alpha(0.6f))
                    .constrainAs(proposedPriceRef) {
                        top.linkTo(numberRef.top)
                        start.linkTo(numberRef.end, 8.dp)
                    }
            ) {
                // For a formatted amount such as "1 500,00" followed by a currency sign, the badge
                // reads "1 500 ₽".
                val formatter = NumberFormat.getCurrencyInstance(Locale("ru"))
                val price = formatter.format(ticket.price)
                // keep only the whole part of the formatted amount, then re-append the ruble sign
                Badge(
                    text = "${price.substring(0..price.indexOf(',') - 1)} ₽",
                    backgroundColor = badgeColor,
                    color = GranatTheme.colors.textPrimary,
                )
            }
        }

        // The share button exists only on highlighted cards, which is why each text line picks its
        // end anchor by the same flag.
        if (highlighted) {
            IconButton(
                icon = R.drawable.ic_share,
                onClick = { onShareTicket(ticket) },
                type = IconButtonType.SECONDARY,
                size = ButtonSize2.MEDIUM,
                modifier = Modifier.constrainAs(sharedRef) {
                    top.linkTo(topGuideline)
                    end.linkTo(endGuideline)
                },
            )
        }

        // Blank strings count as missing just like nulls, so an empty section or gate hides its
        // line.
        val row = ticket.row
        val part = ticket.seatNumber
        val ticketTitle = ticket.section
        val ticketSubtitle = ticket.gate

        // Example: row "5" with a blank seat gives only the row label, and seat "12" with no row
        // gives only the seat label. Having neither yields null, so no place line is drawn.
        val ticketPlace = when {
            !row.isNullOrBlank() && !part.isNullOrBlank() -> "Ряд ${ticket.row}, место $part"
            !row.isNullOrBlank() && part.isNullOrBlank() -> "Ряд ${ticket.row}"
            row.isNullOrBlank() && !part.isNullOrBlank() -> "Место $part"
            else -> null
        }
        if (ticketPlace != null) {
            val color = if (highlighted) {
                GranatTheme.colors.textPrimary
            } else {
                GranatTheme.colors.textDisabled
            }
            Text(
                text = ticketPlace,
                modifier = Modifier.constrainAs(ticketPlaceRef) {
                    start.linkTo(startGuideline)
                    // The place line rests on the nearest present line below it: the title, else
                    // the subtitle, else the bottom guideline.
                    bottom.linkTo(
                        when {
                            !ticketTitle.isNullOrBlank() -> titleRef.top
                            !ticketSubtitle.isNullOrBlank() -> subtitleRef.top
                            else -> bottomGuideline
                        }
                    )
                    if (highlighted) {
                        end.linkTo(sharedRef.start, 8.dp)
                    } else {
                        end.linkTo(endGuideline)
                    }
                    // fillToConstraints stretches the width between start and end, so long text
                    // ellipsizes instead of running under the share button.
                    width = Dimension.fillToConstraints
                },
                color = color,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = GranatTheme.typography.body.primary,
            )
        }

        // Title and subtitle share this color, whereas the place line uses textPrimary when
        // highlighted.
        val color = if (highlighted) {
            GranatTheme.colors.textSecondary
        } else {
            GranatTheme.colors.textDisabled
        }

        if (!ticketTitle.isNullOrBlank()) {
            // The topmost line gets the primary style; the title is topmost only when there is no
            // place line.
            val style = if (ticketPlace == null) {
                GranatTheme.typography.body.primary
            } else {
                GranatTheme.typography.body.secondary
            }
            Text(
                text = ticketTitle,
                modifier = Modifier.constrainAs(titleRef) {
                    start.linkTo(startGuideline)
                    if (highlighted) {
                        end.linkTo(sharedRef.start, 8.dp)
                    } else {
                        end.linkTo(endGuideline)
                    }
                    bottom.linkTo(if (!ticketSubtitle.isNullOrBlank()) subtitleRef.top else bottomGuideline)
                    width = Dimension.fillToConstraints
                },
                color = color,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = style,
            )
        }

        if (!ticketSubtitle.isNullOrBlank()) {
            // The subtitle takes the primary style only when it is the sole text line.
            val style = if ((ticketPlace == null) && ticketTitle.isNullOrBlank()) {
                GranatTheme.typography.body.primary
            } else {
                GranatTheme.typography.body.secondary
            }
            Text(
                text = ticketSubtitle,
                modifier = Modifier.constrainAs(subtitleRef) {
                    start.linkTo(startGuideline)
                    if (highlighted) {
                        end.linkTo(sharedRef.start, 8.dp)
                    } else {
                        end.linkTo(endGuideline)
                    }
                    // The subtitle always sits on the bottom guideline, forming the base of the
                    // upward chain.
                    bottom.linkTo(bottomGuideline)
                    width = Dimension.fillToConstraints
                },
                color = color,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = style,
            )
        }
    }
}
