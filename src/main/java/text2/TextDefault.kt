/*
 * Draws the inner row of a button and uses buttonState to choose between a loader and an icon,
 * text, icon layout. Sizes, paddings, text style and loader stroke width come from heightState.
 * Default colors come from buttonTypeState, and the optional color parameters can override them.
 * The row centers its content both horizontally and vertically.
 */
package text2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import design.enums.ButtonSize
import design.enums.ButtonState
import design.enums.ButtonTypeState
import app.badge2.Loader
import java.util.Locale

/**
 * Button content. buttonState picks the layout: ENABLED shows only the loader, DISABLED shows
 * icons and text, and any other value leaves the row empty.
 */
@Composable
public fun TextDefault(
    text: String,
    isEnabled: Boolean = true,
    buttonState: ButtonState,
    buttonTypeState: ButtonTypeState,
    heightState: ButtonSize,
    backgroundColor: Color? = null,
    textColor: Color? = null,
    loaderColor: Color? = null,
    iconColor: Color? = null,
    startIconRes: Int? = null,
    endIconRes: Int? = null,
    useCustomColors: Boolean = textColor != null || iconColor != null,
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        content = {
            when (buttonState) {
                ButtonState.ENABLED -> {
                    // Stroke width follows the button size from heightState.
                    Loader.invoke(
                        color = loaderColor
                            ?: buttonTypeState.loaderColor(), // Если кастомный цвет не задан, берем из стейта кнопки
                        backgroundStrokeWidth = heightState.loaderStrokeWidth
                    )
                }
                ButtonState.DISABLED -> {
                    // A resource id of 0 is treated like null, so no image is drawn and
                    // painterResource is not called.
                    if (startIconRes != null && startIconRes != 0) {
                        // Has a null content description, so accessibility services treat it as
                        // decorative. Its padding sits on its end side, toward the text.
                        Image(
                            painter = painterResource(startIconRes),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(end = heightState.iconPadding)
                                .size(heightState.iconSize),
                            colorFilter = ColorFilter.tint(
                                color = if (useCustomColors) {
                                    // useCustomColors defaults to true when textColor or iconColor
                                    // is set. With only textColor given, iconColor is null here
                                    // and icons fall back to the type color. If a caller passes
                                    // useCustomColors = false explicitly, both custom colors are
                                    // ignored.
                                    iconColor ?: buttonTypeState.iconColor()
                                } else {
                                    buttonTypeState.iconColor()
                                },
                            ),
                        )
                    }
                    // Upper-cased with the device's default locale, so casing follows the user's
                    // language. It stays on one line and is cut off with an ellipsis.
                    Text(
                        text = text.uppercase(Locale.getDefault()),
                        modifier = Modifier
                            .semantics {
                                // Makes the text its own traversal group for screen readers.
                                isTraversalGroup = true
                            }
                            .padding(
                                vertical = heightState.textVerticalPadding,
                            ),
                        overflow = TextOverflow.Ellipsis,
                        style = heightState.textStyle,
                        maxLines = 1,
                        color = if (useCustomColors) {
                            textColor ?: buttonTypeState.textColor()
                        } else {
                            buttonTypeState.textColor()
                        },
                    )
                    // Same null-or-0 check as the start icon.
                    if (endIconRes != null && endIconRes != 0) {
                        // Unlike the start icon, this one has a fixed content description, so
                        // screen readers announce it. Its padding sits on its start side, toward
                        // the text.
                        Image(
                            painter = painterResource(endIconRes),
                            contentDescription = "Иконка кнопки",
                            modifier = Modifier.padding(start = heightState.iconPadding).size(heightState.iconSize),
                            colorFilter = ColorFilter.tint(
                                color = if (useCustomColors) {
                                    iconColor ?: buttonTypeState.iconColor()
                                } else {
                                    buttonTypeState.iconColor()
                                },
                            ),
                        )
                    }
                }
                else -> {
                }
            }
        },
    )
}
