/*
 * Draws one ticket as a 132 dp card and supplies a random sample ticket for previews. The Ticket
 * composable reads price, row, seat, name and section, and shows each one only when it is present.
 * isActive switches the colors, the shadow, the border width, the share button and whether the
 * card can be tapped. isDark changes the border and badge colors. Inside a ConstraintLayout the
 * text lines stack upward from a bottom guideline, so each line that is shown anchors to the next
 * shown line below it.
 */
package app.ticket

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
import java.text.NumberFormat
import java.time.ZonedDateTime
import java.util.Locale
import kotlin.random.Random
import app.content.Ticket
import app.badge2.Badge
import app.badge2.DesignSystemTheme as GranatTheme
import app.badge2.IconButton
import design.enums.ButtonSize2
import design.enums.IconButtonType
import ru.dortavo.mtsliveapp.R.dimen as Dimens
import ru.dortavo.mtsliveapp.R
import utils.toIntValue

@Composable
fun Ticket(
    modifier: Modifier = Modifier,
    ticket: Ticket,
    ticketNumber: Int,
    isActive: Boolean,
    isDark: Boolean = isSystemInDarkTheme(),
    onTicketClick: (Ticket) -> Unit,
    onShareTicket: (Ticket) -> Unit,
) {
    // One shape serves the shadow, the background and the border, so all three follow the same
    // outline.
    val shape = TicketShape()

    // In either theme, active cards use backgroundPrimary and inactive cards use
    // backgroundSecondary.
    val cardBackground =
        if (isDark) if (isActive) GranatTheme.colors.backgroundPrimary else GranatTheme.colors.backgroundSecondary
        else if (isActive) GranatTheme.colors.backgroundPrimary else GranatTheme.colors.backgroundSecondary

    val cardModifier = modifier
        .fillMaxWidth()
        .height(132.dp)
        .let {
            // The shadow comes before the background so it renders beneath the filled shape. Only
            // active cards are raised.
            if (isActive) it.shadow(4.dp, shape) else it
        }
        .background(cardBackground, shape)
        .border(
            width = if (isDark && isActive) 2.dp else 1.dp,
            color = GranatTheme.colors.strokePrimary,
            shape = shape,
        )
        .let {
            // Inactive cards get no click handling, so tapping them does nothing.
            if (isActive) {
                it.clickable(
                    onClick = { onTicketClick.invoke(ticket) },
                )
            } else it
        }

    ConstraintLayout(modifier = cardModifier) {
        // References exist for all six slots. Which of them are placed depends on the ticket's
        // fields and on isActive.
        val (number, price, button, title, subtitle, caption) = createRefs()

        // These 16 dp guidelines on every side act as the card's inner padding, and all children
        // align to them.
        val startGuideline = createGuidelineFromStart(16.dp)
        val topGuideline = createGuidelineFromTop(16.dp)
        val endGuideline = createGuidelineFromEnd(16.dp)
        val bottomGuideline = createGuidelineFromBottom(16.dp)

        // In dark theme, an active card uses accentPrimary at 35% alpha and an inactive one uses
        // controlSecondary. In light theme, an active card uses full accentPrimary and an inactive
        // one uses controlSecondary at 50% alpha.
        val badgeColor =
            if (isDark) {
                if (isActive) GranatTheme.colors.accentPrimary.copy(alpha = 0.35f)
                else GranatTheme.colors.controlSecondary
            } else {
                if (isActive) GranatTheme.colors.accentPrimary
                else GranatTheme.colors.controlSecondary.copy(alpha = 0.5f)
            }

        // On inactive cards the wrapping Box also fades the badge to 60% opacity.
        Box(
            modifier =
                (if (isActive) Modifier else Modifier.alpha(0.6f))
                    .constrainAs(number) {
                        top.linkTo(topGuideline)
                        start.linkTo(startGuideline)
                    },
        ) {
            Badge(
                text = "Билет $ticketNumber",
                backgroundColor = badgeColor,
                textColor = GranatTheme.colors.textPrimary,
            )
        }

        // The price badge is left out whenever this is null, which includes a ticket with no
        // price.
        val priceValue = ticket.price?.toIntValue()

        if (priceValue != null) {
            Box(
                modifier =
                    (if (isActive) Modifier else Modifier.alpha(0.6f))
                        .constrainAs(price) {
                            top.linkTo(number.top)
                            // The price badge shares the number badge's top edge and sits 8 dp to
                            // its right.
                            start.linkTo(number.end, 8.dp)
                        },
            ) {
                // The formatted string is cut before its first comma and " ₽" is appended. For
                // example, a formatted "1 200,00 X" becomes "1 200 ₽" on the badge.
                val formatter = NumberFormat.getCurrencyInstance(Locale("ru")).format(priceValue)
                // Only the part before the decimal separator is shown
                Badge(
                    text = formatter.substring(0..formatter.indexOf(',') - 1) + " ₽",
                    backgroundColor = badgeColor,
                    textColor = GranatTheme.colors.textPrimary,
                )
            }
        }

        // The share button exists only on active cards. The text constraints below link to
        // button.start only when isActive is true, so they never point at a button that was not
        // placed.
        if (isActive) {
            IconButton(
                modifier = Modifier.constrainAs(button) {
                    top.linkTo(topGuideline)
                    end.linkTo(endGuideline)
                },
                icon = R.drawable.ic_share,
                type = IconButtonType.SECONDARY,
                size = ButtonSize2.MEDIUM,
                onClick = {
                    onShareTicket.invoke(ticket)
                },
            )
        }

        // With row "5" and no place, the title is "Ряд 5". With neither value, the title line is
        // omitted.
        val infoTitle =
            when {
                ticket.row != null && ticket.place != null -> "Ряд ${ticket.row}, место ${ticket.place}"
                ticket.row != null -> "Ряд ${ticket.row}"
                ticket.place != null -> "Место ${ticket.place}"
                else -> null
            }

        val infoSubtitle = ticket.name
        val infoCaption = ticket.categoryName

        if (infoTitle != null) {
            val titleColor = if (isActive) GranatTheme.colors.textPrimary else GranatTheme.colors.textTertiary
            Text(
                text = infoTitle,
                modifier = Modifier.constrainAs(title) {
                    start.linkTo(startGuideline)
                    // The title anchors to whichever line below it is present. If only a caption
                    // exists, the title sits directly on top of the caption.
                    bottom.linkTo(
                        if (infoSubtitle != null) subtitle.top
                        else if (infoCaption != null) caption.top
                        else bottomGuideline
                    )
                    if (isActive) {
                        end.linkTo(button.start, 8.dp)
                    } else {
                        end.linkTo(endGuideline)
                    }
                    // fillToConstraints stretches the text between its start and end links, so a
                    // long value ellipsizes on one line and does not push past the share button.
                    width = Dimension.fillToConstraints
                },
                color = titleColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = GranatTheme.typography.body.medium,
            )
        }

        // On inactive cards every text line uses textTertiary.
        val infoColor = if (isActive) GranatTheme.colors.textSecondary else GranatTheme.colors.textTertiary

        if (infoSubtitle != null) {
            Text(
                text = infoSubtitle,
                modifier = Modifier.constrainAs(subtitle) {
                    start.linkTo(startGuideline)
                    if (isActive) {
                        end.linkTo(button.start, 8.dp)
                    } else {
                        end.linkTo(endGuideline)
                    }
                    // With no caption, the subtitle becomes the bottom line and rests on the 16 dp
                    // bottom guideline.
                    bottom.linkTo(if (infoCaption != null) caption.top else bottomGuideline)
                    width = Dimension.fillToConstraints
                },
                color = infoColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = GranatTheme.typography.body.small,
            )
        }

        if (infoCaption != null) {
            Text(
                text = infoCaption,
                modifier = Modifier.constrainAs(caption) {
                    start.linkTo(startGuideline)
                    if (isActive) {
                        end.linkTo(button.start, 8.dp)
                    } else {
                        end.linkTo(endGuideline)
                    }
                    // When present, the caption is always the lowest line, and the lines above
                    // stack on it.
                    bottom.linkTo(bottomGuideline)
                    width = Dimension.fillToConstraints
                },
                color = infoColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = GranatTheme.typography.body.small,
            )
        }
    }
}

/**
 * Each call builds a new random ticket. Row and seat are drawn from 0 to 10 and price from 1000 to
 * 1500. Section and name are each set or null at random, so repeated previews show cards with the
 * caption or subtitle line missing.
 */
fun previewTicket(): Ticket =
    object : Ticket {
        // Each call gets a fresh random id, so two preview tickets are unlikely to share one.
        override val id: String = Random.nextInt().toString()
        override val seatNumber: String = (0..10).random().toString()
        override val row: String = (0..10).random().toString()
        override val price: Double = (1000..1500).random().toDouble()
        override val holder: String? = null
        override val section: String? =
            if ((0..1).random() == 0) null
            else "Какая-то длинная категория билета, не знаю зачем она нужна"
        override val customerEventId: String = "123"
        override val name: String? =
            if ((0..1).random() != 0) "Место с ограниченной видимостью. Безлимитный билет на тематическое шоу"
            else null
        override val number: String = "123"
        override val gate: String? = null
        override val barcode: String? = null
        override val transferCode: String? = null
        override val seller: String? = null
        override val maxQuantity: Int? = null
        override val validFrom: ZonedDateTime? = null
        override val isTransferable: Boolean = false
        override val quantity: Int? = null
        override val note: String? = null
    }

/** The seat and the ticket's category under the names the card reads them by. */
private val Ticket.place: String? get() = seatNumber
private val Ticket.categoryName: String? get() = section
