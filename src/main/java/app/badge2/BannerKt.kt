/*
 * Builds a card banner in Compose. GranatBanner turns its plain arguments into the slot lambdas of
 * BannerScaffold, which stacks the title, text and button slots in a padded column inside a Card
 * and draws the icon slot after them. The private BannerTitle, BannerText and Buttons switch on
 * BannerStyle and DialogButtons, so each style shows a different subset. Primary banners get a
 * headline and buttons; secondary ones get a status-icon title, optional link text and an optional
 * close icon; tertiary ones get only an icon-and-text row. Small helpers pick typography, and each
 * colour helper swaps to the inverted palette when the variant is ButtonVariant.INVERTED.
 */
package app.badge2

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import design.enums.BannerStatus
import design.enums.BannerStyle
import design.enums.ButtonSize
import design.enums.ButtonSize2
import design.enums.ButtonTypeState
import design.enums.DialogButtons
import design.enums.IconButtonType
import ru.dortavo.mtsliveapp.R.drawable as BannerIcons
import app.badge2.DesignSystemTheme as GranatTheme

/**
 * Generic slot layout behind GranatBanner. The shape and paddings come from style, while variant,
 * hasBorder, hasShadow and onClick are passed straight to Card. Every slot defaults to an empty
 * lambda, so a caller can fill any subset of them.
 */
@Composable
fun BannerScaffold(
    modifier: Modifier = Modifier,
    title: @Composable ColumnScope.() -> Unit = {},
    text: @Composable ColumnScope.() -> Unit = {},
    buttons: @Composable ColumnScope.() -> Unit = {},
    onClick: (() -> Unit)? = null,
    icon: @Composable BoxScope.() -> Unit = {},
    hasBorder: Boolean = false,
    hasShadow: Boolean = true,
    style: BannerStyle = BannerStyle.PRIMARY,
    variant: ButtonVariant = ButtonVariant.WHITE
) {
    // The corner radius is a property of the BannerStyle, so switching style changes the card's
    // rounding together with its paddings.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(style.cornerRadius),
        variant = variant,
        hasBorder = hasBorder,
        hasShadow = hasShadow,
        onClick = onClick
    ) {
        // Only the text column is padded. The icon slot is outside this Column, so it positions
        // itself against the card and not against the padded content.
        Column(
            modifier = Modifier.padding(
                horizontal = style.horizontalPadding,
                vertical = style.verticalPadding
            )
        ) {
            // Title, text and buttons are emitted in this order, so they always stack top to
            // bottom in one column.
            title()
            text()
            buttons()
        }
        // Because icon has a BoxScope receiver, the Card content must provide one. The icon is
        // emitted after the column, so it draws on top of it and can use align, for example to
        // reach the top end corner.
        icon()
    }
}

/**
 * Renders the message body. PRIMARY and SECONDARY show styled text with an optional link; TERTIARY
 * shows a status icon beside the text. Other styles render nothing.
 */
@Composable
private fun BannerText(
    text: String,
    linkText: String?,
    style: BannerStyle,
    compact: Boolean,
    status: BannerStatus,
    variant: ButtonVariant
) {
    when (style) {
        BannerStyle.PRIMARY, BannerStyle.SECONDARY -> {
            // The link is appended together with a leading space inside one coloured span. For
            // example, text "Pay" and link "Details" give "Pay Details", with " Details" in the
            // link colour.
            val styleText = buildAnnotatedString {
                append(text)
                // The link part is only appended for secondary banners
                if (linkText != null && style == BannerStyle.SECONDARY) {
                    withStyle(
                        SpanStyle(
                            color = getColorPrimaryLink(variant)
                        )
                    ) {
                        append(' ')
                        append(linkText)
                    }
                }
            }

            // The base colour applies only where the span does not set its own, so the link keeps
            // its link colour. The compact flag or a non-primary style selects the compact
            // typography.
            Text(
                text = styleText,
                style = getStyleForText(compact = compact, style = style),
                color = getColorSecondary(variant)
            )
        }
        // The status here is never null, because GranatBanner substitutes BannerStatus.INFO, so
        // tertiary banners always show an icon.
        BannerStyle.TERTIARY -> {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                // align(CenterVertically) overrides the row's Top alignment for the icon only; the
                // 8dp end padding separates it from the text.
                Image(
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .align(Alignment.CenterVertically),
                    painter = painterResource(status.icon),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(
                        if (variant != ButtonVariant.INVERTED) status.color()
                        else status.invertedColor()
                    ),
                )

                Text(
                    modifier = Modifier.padding(end = 12.dp),
                    text = text,
                    color = getColorPrimary(variant),
                    style = GranatTheme.typography.compact.text
                )
            }
        } else -> {}
    }
}

/**
 * Renders the title line and the 4dp gap below it. TERTIARY and other styles emit nothing, not
 * even the spacer, so their text starts at the top of the padding.
 */
@Composable
private fun BannerTitle(
    text: String,
    style: BannerStyle,
    compact: Boolean,
    status: BannerStatus?,
    variant: ButtonVariant
) {
    when (style) {
        BannerStyle.PRIMARY -> {
            // Within this branch style is always PRIMARY, so getStyleForTitle picks headline
            // typography unless compact is set.
            Text(
                text = text,
                style = getStyleForTitle(compact = compact, style = style),
                color = getColorHeadLine(variant),
            )
            TitleSpacer()
        }
        BannerStyle.SECONDARY -> {
            // The status icon is optional here, unlike the tertiary text row. When status is null,
            // the text alone fills the row.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.CenterVertically
            ) {
                status?.let {
                    Image(
                        modifier = Modifier.padding(end = 8.dp),
                        painter = painterResource(status.icon),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(
                            if (variant != ButtonVariant.INVERTED) status.color()
                            else status.invertedColor()
                        ),
                    )
                }
                // weight(1f) makes the title take all width left after the icon, so long titles
                // wrap instead of pushing the icon out.
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .align(Alignment.CenterVertically),
                    text = text,
                    style = GranatTheme.typography.paragraph.title,
                    color = getColorHeadLine(variant),
                )
            }
            TitleSpacer()
        }
        BannerStyle.TERTIARY -> {}
        else -> {}
    }
}

/**
 * Lays out the button row for a DialogButtons type. The GREY variant selects the inverted button
 * states, and hasBorder shrinks the buttons from medium to small. Other DialogButtons values
 * render nothing.
 */
@Composable
private fun Buttons(
    type: DialogButtons,
    variant: ButtonVariant,
    onPrimaryClick: () -> Unit,
    primaryText: String,
    secondaryText: String,
    hasBorder: Boolean,
    onSecondaryClick: (() -> Unit)? = null
) {
    val isWhiteApp = variant == ButtonVariant.GREY
    // ButtonSize sizes the text buttons; the icon button in ACTION_AND_CANCEL uses the separate
    // ButtonSize2 enum, chosen by the same hasBorder rule.
    val primaryBtnSize = if (hasBorder) ButtonSize.SMALL else ButtonSize.MEDIUM

    when (type) {
        // The secondary (negative) button comes first and the primary one second. With weight(1f)
        // on both, they split the row width equally.
        DialogButtons.YES_NO -> {
            Row(
                modifier = Modifier.padding(top = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(
                    space = 12.dp,
                ),
                verticalAlignment = Alignment.Top
            ) {
                // With no onSecondaryClick the negative button is omitted and the primary button
                // fills the whole row.
                onSecondaryClick?.let {
                    GranatButton(
                        size = primaryBtnSize,
                        buttonTypeState = if (isWhiteApp) ButtonTypeState.SECONDARY_NEGATIVE_INVERTED else ButtonTypeState.SECONDARY_NEGATIVE,
                        content = secondaryText,
                        onClick = onSecondaryClick,
                        modifier = Modifier.weight(1f)
                    )
                }

                GranatButton(
                    size = primaryBtnSize,
                    buttonTypeState = if (isWhiteApp) ButtonTypeState.SECONDARY_INVERTED else ButtonTypeState.SECONDARY,
                    content = primaryText,
                    onClick = onPrimaryClick,
                    modifier = Modifier.weight(1f)
                )
            }
        }
        // onSecondaryClick and secondaryText are ignored for this type; one primary button spans
        // the row.
        DialogButtons.ACTION_ONLY -> {
            Row(
                modifier = Modifier.padding(top = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                GranatButton(
                    size = primaryBtnSize,
                    buttonTypeState = ButtonTypeState.PRIMARY,
                    content = primaryText,
                    onClick = onPrimaryClick,
                    modifier = Modifier.weight(1f)
                )
            }
        }
        // Here the cancel action is an icon-only close button instead of a text button, so
        // secondaryText is not used.
        DialogButtons.ACTION_AND_CANCEL -> {

            val cancelBtnType =
                if (isWhiteApp) IconButtonType.SECONDARY_INVERTED else IconButtonType.SECONDARY
            val cancelBtnSize =
                if (hasBorder) ButtonSize2.SMALL else ButtonSize2.MEDIUM

            Row(
                modifier = Modifier.padding(top = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(
                    space = 12.dp,
                ),
                verticalAlignment = Alignment.Top
            ) {
                // The primary button takes weight(1f), so it fills whatever width the fixed-size
                // close button leaves.
                GranatButton(
                    size = primaryBtnSize,
                    buttonTypeState = ButtonTypeState.PRIMARY,
                    content = primaryText,
                    onClick = onPrimaryClick,
                    modifier = Modifier.weight(1f)
                )

                onSecondaryClick?.let {
                    GranatIconButton(
                        size = cancelBtnSize,
                        iconType = cancelBtnType,
                        icon = BannerIcons.close,
                        onClick = onSecondaryClick,
                    )
                }
            }
        }
        else -> {}
    }
}

/**
 * Main banner entry point. The same onSecondaryClick drives the negative or close button in the
 * button row of primary banners and the corner close icon of secondary banners. Status falls back
 * to INFO for the text row.
 */
@Composable
fun GranatBanner(
    text: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    linkText: String? = null,
    style: BannerStyle = BannerStyle.PRIMARY,
    buttonsType: DialogButtons = DialogButtons.ACTION_ONLY,
    titleText: String = "",
    buttonText: String = "",
    onClick: (() -> Unit)? = null,
    onPrimaryClick: () -> Unit = {},
    onSecondaryClick: (() -> Unit)? = null,
    hasBorder: Boolean = false,
    hasShadow: Boolean = true,
    status: BannerStatus? = null,
    variant: ButtonVariant = ButtonVariant.WHITE
) {

    // The card border follows the style (only secondary banners are bordered). The hasBorder
    // argument instead drives compact typography and the smaller button sizes.
    val isSecondary = style == BannerStyle.SECONDARY


    // A null subtitle becomes an empty title, so primary and secondary banners still reserve the
    // title line and its spacer.
    BannerScaffold(
        modifier = modifier,
        title = { BannerTitle(
            subtitle ?: "", style, hasBorder, status, variant
        ) },
        text = { BannerText(text, linkText, style, hasBorder, status ?: BannerStatus.INFO, variant) },
        buttons = {
            // Buttons are only shown on primary banners
            if (style == BannerStyle.PRIMARY) {
                // titleText is the primary button's label and buttonText the secondary or negative
                // one.
                Buttons(buttonsType, variant, onPrimaryClick, titleText, buttonText, hasBorder, onSecondaryClick)
            }
        },
        onClick = onClick,
        icon = {
            // Close icon in the top end corner of secondary banners
            if (style == BannerStyle.SECONDARY && onSecondaryClick != null) {
                // Modifier order matters: padding is applied before clickable, so the touch target
                // and ripple cover only the icon and not its 12dp inset. The interaction source is
                // remembered so it survives recomposition.
                Image(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = 12.dp, end = 12.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(bounded = true, radius = 24.dp),
                            onClick = onSecondaryClick
                        ),
                    painter = painterResource(BannerIcons.close),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(getColorHeadLine(variant))
                )
            }
        },
        hasBorder = isSecondary,
        hasShadow = hasShadow,
        style = style,
        variant = variant,
    )
}

/**
 * Only the combination of PRIMARY style and non-compact gets the headline style; everything else
 * uses the paragraph title.
 */
@Composable
private fun getStyleForTitle(compact: Boolean, style: BannerStyle): TextStyle {
    return if (compact || style != BannerStyle.PRIMARY)  GranatTheme.typography.paragraph.title
    else GranatTheme.typography.headline.primary
}

/**
 * Same rule as getStyleForTitle: the full paragraph text is kept only for a non-compact PRIMARY
 * banner, and secondary banners always get compact text.
 */
@Composable
private fun getStyleForText(compact: Boolean, style: BannerStyle): TextStyle {
    return if (compact ||  style != BannerStyle.PRIMARY) GranatTheme.typography.compact.text
    else  GranatTheme.typography.paragraph.text
}

/**
 * This and the next three helpers check only for INVERTED; WHITE, GREY and any other variant use
 * the standard text colours.
 */
@Composable
private fun getColorHeadLine(
    variant: ButtonVariant
): Color {
    return if (variant != ButtonVariant.INVERTED) GranatTheme.colors.textHeadline
    else  GranatTheme.colors.textInverted
}

@Composable
private fun getColorPrimary(
    variant: ButtonVariant
): Color {
    return if (variant != ButtonVariant.INVERTED) GranatTheme.colors.textPrimary
    else  GranatTheme.colors.textInverted
}

/**
 * Body text uses the secondary colour, a weaker tone than the headline colour used for titles.
 */
@Composable
private fun getColorSecondary(
    variant: ButtonVariant
): Color {
    return if (variant != ButtonVariant.INVERTED) GranatTheme.colors.textSecondary
    else  GranatTheme.colors.textInvertedSecondary
}

/**
 * Link colour used only for the span built in BannerText.
 */
@Composable
private fun getColorPrimaryLink(
    variant: ButtonVariant
): Color {
    return if (variant != ButtonVariant.INVERTED) GranatTheme.colors.textPrimaryLink
    else  GranatTheme.colors.textInvertedLink
}

/**
 * 4dp gap shared by the primary and secondary title branches.
 */
@Composable
private fun TitleSpacer() {
    Spacer(modifier = Modifier.height(4.dp))
}

/** The banner card as the order screens call it: a [header] over its [content]. */
@Composable
fun BannerScaffold(
    modifier: Modifier = Modifier,
    header: @Composable ColumnScope.() -> Unit,
    content: @Composable ColumnScope.() -> Unit,
    style: BannerStyle = BannerStyle.PRIMARY,
    variant: ButtonVariant = ButtonVariant.WHITE,
) = BannerScaffold(modifier, title = header, text = content, style = style, variant = variant)

/**
 * The banner under the names its previews (BannerComposables) use: the [message], a [title], the
 * [titleAction] link, the button labels with their click handlers and the status icon.
 */
@Composable
fun GranatBanner(
    message: String,
    modifier: Modifier = Modifier,
    title: String? = null,
    titleAction: String? = null,
    bannerStyle: BannerStyle = BannerStyle.PRIMARY,
    dialogButtons: DialogButtons = DialogButtons.ACTION_ONLY,
    actionButtonText: String = "",
    cancelButtonText: String = "",
    onActionButtonClick: () -> Unit = {},
    onCancelButtonClick: (() -> Unit)? = null,
    onTitleActionClick: (() -> Unit)? = null,
    iconBanner: BannerStatus? = null,
    buttonVariant: ButtonVariant = ButtonVariant.WHITE,
) = GranatBanner(
    text = message,
    modifier = modifier,
    subtitle = title,
    linkText = titleAction,
    style = bannerStyle,
    buttonsType = dialogButtons,
    titleText = actionButtonText,
    buttonText = cancelButtonText,
    onClick = onTitleActionClick,
    onPrimaryClick = onActionButtonClick,
    onSecondaryClick = onCancelButtonClick,
    status = iconBanner,
    variant = buttonVariant,
)
