/*
 * Renders a one-row price label for a button: depending on the loader state it either lays out an
 * optional tinted icon, a main text, a struck-through old price pushed to the row's end and a
 * trailing sub text, or shows only a spinner. When isCustomColor is set, colours come from the
 * caller's overrides and then from the button type; otherwise they come from the theme's primary
 * colours. Padding, text style and spinner size come from the height state.
 */
package text2

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.badge2.DesignSystemTheme
import app.badge2.Spinner
import design.enums.ButtonSize
import design.enums.ButtonState
import design.enums.ButtonTypeState
import java.util.Locale

@Composable
fun TextPrice(
    text: String,
    subText: String = "",
    strikeText: String = "",
    isCustomColor: Boolean,
    loaderState: ButtonState,
    enabledColor: Color? = null,
    buttonTypeState: ButtonTypeState,
    heightState: ButtonSize,
    textColor: Color? = null,
    iconColor: Color? = null,
    @DrawableRes iconRes: Int? = null,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only DISABLED and ENABLED draw anything; every other ButtonState leaves the row empty.
        when (loaderState) {
            ButtonState.DISABLED -> {
                // An id of 0 is treated like null, so painterResource is never called with it and
                // the icon is skipped.
                if (iconRes != null && iconRes != 0) {
                    // In custom mode the explicit iconColor wins and the button type's icon colour
                    // is the fallback.
                    val currentIconTint = if (isCustomColor) {
                        iconColor ?: buttonTypeState.iconColor()
                    } else {
                        DesignSystemTheme.colors.iconPrimary
                    }

                    Image(
                        painter = painterResource(id = iconRes),
                        contentDescription = "Иконка кнопки",
                        modifier = Modifier.padding(end = heightState.iconEndPadding),
                        colorFilter = ColorFilter.tint(currentIconTint)
                    )
                }

                // All three texts are upper-cased with the device's default locale, so casing can
                // differ between locales; each is cut to one line with an ellipsis.
                Text(
                    text = text.uppercase(Locale.getDefault()),
                    color = if (isCustomColor) {
                        textColor ?: buttonTypeState.textColor()
                    } else {
                        DesignSystemTheme.colors.textPrimary
                    },
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = heightState.textStyle,
                )
                // The weighted spacer gets only the width left after the unweighted texts, pushing
                // the strike and sub texts to the row's end.
                Spacer(modifier = Modifier.weight(1f))
                // Computed once and shared by the bar drawing and the text colour, so both use the
                // same hue.
                val strikeColor = if (isCustomColor) {
                    textColor ?: buttonTypeState.textColor()
                } else {
                    DesignSystemTheme.colors.textPrimary
                }
                // The glyphs are drawn at 70% alpha while the bar uses the full colour, so the bar
                // stands out over the old price.
                Text(
                    text = strikeText.uppercase(Locale.getDefault()),
                    modifier = Modifier.drawWithContent {
                        // Content is drawn first so the bar lands on top of the glyphs; its top
                        // edge sits at half the height, e.g. 10px down in a 20px-tall text,
                        // spanning the full width at 1dp thick.
                        drawContent()
                        // strike-through bar across the vertical middle of the text
                        drawRoundRect(
                            color = strikeColor,
                            topLeft = Offset(0f, size.height / 2),
                            size = Size(size.width, 1.dp.toPx()),
                            cornerRadius = CornerRadius(1.dp.toPx(), 1.dp.toPx())
                        )
                    },
                    color = strikeColor.copy(alpha = 0.7f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = heightState.textStyle,
                )
                // The 8dp start padding keeps the sub text from touching the struck price.
                Text(
                    text = subText.uppercase(Locale.getDefault()),
                    modifier = Modifier.padding(start = 8.dp),
                    color = if (isCustomColor) {
                        textColor ?: buttonTypeState.textColor()
                    } else {
                        DesignSystemTheme.colors.textPrimary
                    },
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = heightState.textStyle,
                )
            }

            ButtonState.ENABLED -> {
                // The spinner colour takes enabledColor regardless of isCustomColor, then falls
                // back to the button type's loader colour.
                Spinner(
                    color = enabledColor ?: buttonTypeState.loaderColor(),
                    size = heightState.loaderSize
                )
            }

            else -> {
            }
        }
    }
}
