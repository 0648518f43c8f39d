/*
 * Draws a small rounded label in Compose: an optional 16dp icon followed by one line of text on a
 * painted background. All overloads lead to GradientBadge. The solid-colour Badge turns its colour
 * into a brush. The order-screen overloads first add a 1dp outline to the caller's modifier, then
 * pass the same colour as both icon tint and text colour. Defaults are read from the theme colours
 * when the badge is composed. The background always rounds at 8dp, while the cornerRadius overload
 * rounds its outline by a dimension resource.
 */
package app.badge2

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.badge2.DesignSystemTheme as GranatTheme

/**
 * Side of the square that every icon is drawn in, whichever of the three sources supplies it.
 */
private val ICON_SIZE = 16.dp
/**
 * Used as the corner radius of the background and of the outline added by the colour-plus-outline
 * overload, not as a stroke width; the outline itself is 1dp.
 */
private val BORDER_WIDTH = 8.dp

/**
 * Бейдж с однотонным фоном
 *
 * @param text текст
 * @param modifier модификатор
 * @param iconRes иконка в виде ресурса
 * @param imageRes векторная иконка в виде ресурса
 * @param painter иконка
 * @param backgroundColor цвет фона
 * @param colorFilter цвет, в который окрашивается иконка
 * @param textColor цвет текста
 */
@Composable
fun Badge(
    text: String,
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int? = null,
    @DrawableRes imageRes: Int? = null,
    painter: Painter? = null,
    backgroundColor: Color = GranatTheme.colors.badgeBackground,
    colorFilter: Color? = GranatTheme.colors.badgeIcon,
    textColor: Color = GranatTheme.colors.badgeText,
) {
    // A solid colour becomes a gradient whose two stops are equal, so one drawing path serves both
    // kinds of badge; a grey background gives grey-to-grey, which paints flat grey.
    GradientBadge(
        text = text,
        modifier = modifier,
        iconRes = iconRes,
        imageRes = imageRes,
        painter = painter,
        brush = Brush.linearGradient(
            listOf(backgroundColor, backgroundColor),
        ),
        colorFilter = colorFilter,
        textColor = textColor,
    )
}

/**
 * Бейдж с однотонным фоном под именами параметров экранов заказа: [color] окрашивает текст и
 * иконку [icon], [outlineColor] рисует рамку толщиной 1dp
 */
@Composable
fun Badge(
    text: String,
    color: Color,
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int? = null,
    outlineColor: Color? = null,
    backgroundColor: Color = GranatTheme.colors.badgeBackground,
) = Badge(
    text = text,
    modifier = outlineColor?.let { modifier.border(1.dp, it, RoundedCornerShape(BORDER_WIDTH)) } ?: modifier,
    iconRes = icon,
    backgroundColor = backgroundColor,
    colorFilter = color,
    textColor = color,
)

/**
 * Бейдж с фоном, заданным кистью [brush]
 */
@Composable
fun GradientBadge(
    text: String,
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int? = null,
    @DrawableRes imageRes: Int? = null,
    painter: Painter? = null,
    brush: Brush = Brush.linearGradient(
        listOf(GranatTheme.colors.badgeBackground, GranatTheme.colors.badgeBackground),
    ),
    colorFilter: Color? = GranatTheme.colors.badgeIcon,
    textColor: Color = GranatTheme.colors.badgeText,
) {
    // The background is chained after the caller's modifier, so an outline added by the overloads
    // sits outside it in the chain, and any padding the caller passes lies outside the painted
    // area.
    Box(
        modifier = modifier.background(brush, RoundedCornerShape(BORDER_WIDTH)),
    ) {
        // The 24dp minimum height leaves 4dp above and below a 16dp icon, and the 6dp on each side
        // keeps the icon and text off the rounded corners.
        Row(
            modifier = Modifier
                .padding(horizontal = 6.dp)
                .heightIn(min = 24.dp)
                .wrapContentWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // One size is shared by all three branches, so a badge has the same icon footprint
            // whatever the source.
            val iconModifier = Modifier.size(ICON_SIZE)
            // An unspecified color leaves the icon untinted
            val iconColorFilter = colorFilter
                ?.takeIf { it != Color.Unspecified }
                ?.let { ColorFilter.tint(it) }

            // Only one icon is shown: vector resource first, then drawable resource, then painter
            when {
                // ImageVector.vectorResource parses vector drawable XML, so imageRes must point at
                // a vector drawable.
                imageRes != null -> {
                    Image(
                        imageVector = ImageVector.vectorResource(id = imageRes),
                        contentDescription = null,
                        modifier = iconModifier,
                        colorFilter = iconColorFilter
                    )
                    // The 4dp gap is added only alongside an icon, so a text-only badge starts its
                    // text right after the 6dp padding.
                    Spacer(modifier = Modifier.width(4.dp))
                }
                // painterResource accepts both vector and bitmap drawables, so this branch also
                // covers resources that are not vectors.
                iconRes != null -> {
                    Image(
                        painter = painterResource(id = iconRes),
                        contentDescription = null,
                        modifier = iconModifier,
                        colorFilter = iconColorFilter
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                }
                // A caller-built painter is drawn only when neither resource id is given, and it
                // gets the same tint as the resource icons.
                painter != null -> {
                    Image(
                        painter = painter,
                        contentDescription = null,
                        modifier = iconModifier,
                        colorFilter = iconColorFilter
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                }
            }

            // The explicit 14sp overrides the size in the theme's badge style. With one line and
            // an ellipsis, text wider than the available space is cut short instead of wrapping,
            // so the badge grows in width but not in line count.
            Text(
                text = text,
                modifier = Modifier.align(Alignment.CenterVertically),
                color = textColor,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = GranatTheme.typography.badge.style.copy(
                    platformStyle = PlatformTextStyle(includeFontPadding = true),
                )
            )
        }
    }
}

/** A solid badge with a 1dp [borderColor] outline, under the order card's parameter names. */
@Composable
fun Badge(
    text: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color,
    borderColor: Color,
    textColor: Color,
) = Badge(text = text, color = textColor, modifier = modifier, outlineColor = borderColor, backgroundColor = backgroundColor)

/** An outlined solid badge whose outline rounds by the dimension [cornerRadius], as the refund status calls it. */
@Composable
fun Badge(
    text: String,
    @androidx.annotation.DimenRes cornerRadius: Int,
    backgroundColor: Color,
    borderColor: Color,
    textColor: Color,
    modifier: Modifier = Modifier,
) = Badge(
    text = text,
    modifier = modifier.border(1.dp, borderColor, RoundedCornerShape(androidx.compose.ui.res.dimensionResource(cornerRadius))),
    backgroundColor = backgroundColor,
    colorFilter = textColor,
    textColor = textColor,
)
