/*
 * Draws a rounded button with an optional icon above a one-line label, coloured from the
 * composition palette according to enabled state, dark theme and style. While pressed, the button
 * shrinks through an animated scale. The layout size is recorded after each positioning pass so
 * that a gesture release can be checked against the button's bounds before onClick runs. A
 * standard clickable is also attached for the button role and taps. The second overload maps a
 * drawable id and style onto the main function.
 */
package app.badge2

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import androidx.compose.material.Text
import app.ui.palette.MaterialColors
import app.ui.components.ContentDescriptions
import design.enums.ButtonStyle

@Composable
fun IconButtonAlternative(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    iconRes: Int? = null,
    vectorRes: Int? = null,
    text: String? = null,
    backgroundType: ButtonStyle,
    enabled: Boolean = true
) {
    // Set by the press callbacks below and read to choose the scale target, so a press start, end
    // or cancel recomposes the animation.
    val isPressed = remember { mutableStateOf(false) }
    // The animation eases between full size and 96 percent over 200 ms; a 100 dp wide button
    // appears about 96 dp wide while held.
    val scale by animateFloatAsState(
        targetValue = if (isPressed.value) 0.96f else 1f,
        animationSpec = tween(durationMillis = 200)
    )
    // Stays null until the first layout, and while it is null a release never reaches onClick
    // through the press handler.
    var buttonSize by remember { mutableStateOf<Size?>(null) }

    // Disabled takes precedence. Otherwise, dark theme or any style other than SECONDARY uses the
    // palette background, so the fixed light secondary colour applies only to SECONDARY in light
    // theme.
    val backgroundColor = when {
        !enabled -> DesignSystemTheme.colors.buttonBackgroundDisabled
        isSystemInDarkTheme() || backgroundType != ButtonStyle.SECONDARY -> DesignSystemTheme.colors.buttonBackground
        else -> MaterialColors.secondaryLightBackground
    }

    val contentColor = if (enabled) DesignSystemTheme.colors.iconTint else DesignSystemTheme.colors.iconTintDisabled
    val textColor = if (enabled) DesignSystemTheme.colors.textPrimary else DesignSystemTheme.colors.textDisabled

    // Scale and alpha act as graphics layers, so the size recorded here is the unscaled layout
    // size in pixels, not the shrunken drawn size.
    val baseModifier = modifier
        .scale(scale)
        .alpha(if (enabled) 1f else 0.6f)
        .background(backgroundColor, RoundedCornerShape(20.dp))
        .onGloballyPositioned { layoutCoordinates ->
            buttonSize = layoutCoordinates.size.toSize()
        }

    val modifierWithPress =
        ContentDescriptions.pressableWithGestures(
            baseModifier,
            onPressStart = {
                if (enabled) {
                    isPressed.value = true
                }
            },
            onPressEnd = { x, y ->
                if (enabled) {
                    isPressed.value = false
                    // Only a release inside the measured bounds counts as a click
                    buttonSize?.let { sz ->
                        val inside = x >= 0f && x <= sz.width && y >= 0f && y <= sz.height
                        if (inside) {
                            onClick()
                        }
                    }
                }
            },
            onPressCancel = { if (enabled) isPressed.value = false })

    // Adds the Button semantics role and an ordinary tap path that also invokes onClick, and it
    // respects the same enabled flag.
    val modifierFinal = modifierWithPress.clickable(
        enabled = enabled,
        role = Role.Button,
        onClick = onClick
    )

    Box(
        modifier = modifierFinal, contentAlignment = Alignment.Center
    ) {

        Column(modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp), horizontalAlignment = Alignment.CenterHorizontally) {

            // When both an icon and a vector are given, the drawable wins; when neither is given,
            // no image is drawn, but the spacer still adds its height.
            if (iconRes != null) {
                Image(painter = painterResource(iconRes), contentDescription = null, colorFilter = ColorFilter.tint(contentColor))
            }
            else if (vectorRes != null) {
                Image(imageVector = ImageVector.vectorResource(vectorRes), contentDescription = null, colorFilter = ColorFilter.tint(contentColor))
            }
            Spacer(Modifier.height(4.dp).fillMaxWidth())
            // A null text becomes an empty label, so the text row still takes up space, and longer
            // labels are cut to one line with an ellipsis.
            Text(
                text = text ?: "",
                color = textColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = DesignSystemTheme.typography.promoSet.label
            )
        }
    }
}

/** The same button under the order screen's parameter names: [icon] is a drawable, [style] its background. */
@Composable
fun IconButtonAlternative(
    icon: Int,
    text: String?,
    style: ButtonStyle,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) = IconButtonAlternative(onClick = onClick, modifier = modifier, iconRes = icon, text = text, backgroundType = style)
