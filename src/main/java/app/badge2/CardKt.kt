/*
 * Draws a rounded card whose background colour comes from the theme according to its variant, with
 * an optional shadow. The card shrinks slightly while pressed and runs its click handler on
 * release. The first overload does all the work. The second turns a border flag into a border
 * modifier and passes its shadow flag on as the elevation flag.
 */
package app.badge2

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LocalAbsoluteElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import app.badge2.DesignSystemTheme as GranatTheme

/**
 * Used below as the elevation step and as the shadow elevation, not as padding.
 */
private val cardPadding = 16.dp

private val cardRadius = 16.dp
private val cardShape = RoundedCornerShape(cardRadius)
/**
 * Half-transparent black, used for both the ambient and spot shadow colours.
 */
private val cardTint = Color(0x80000000)

@Composable
fun Card(
    modifier: Modifier = Modifier,
    shape: RoundedCornerShape = cardShape,
    variant: ButtonVariant = ButtonVariant.WHITE,
    enabled: Boolean = true,
    elevated: Boolean = true,
    onClick: (() -> Unit)? = null,
    content: @Composable BoxScope.() -> Unit
) {
    // Elevation handed down to the card's content
    val elevation = if (elevated) {
        // Nested elevated cards stack, so an elevated card inside another elevated card at 16dp
        // reports 32dp to its content.
        LocalAbsoluteElevation.current + cardPadding
    } else {
        // A flat card resets the elevation its children see to zero, rather than passing the
        // parent's value through.
        0.dp
    }

    val backgroundColor = when (variant) {
        ButtonVariant.WHITE -> GranatTheme.colors.backgroundWhite
        ButtonVariant.GREY -> GranatTheme.colors.backgroundGrey
        ButtonVariant.INVERTED -> GranatTheme.colors.backgroundInverted
    }

    // The content reads the adjusted elevation through the composition local.
    CompositionLocalProvider(LocalAbsoluteElevation provides elevation) {
        var isPressed by remember { mutableStateOf(false) }
        // The pointerInput(Unit) coroutine is never restarted on recomposition, so it reads these
        // holders to see the latest enabled flag and handler.
        val currentEnabled by rememberUpdatedState(enabled)
        val currentOnClick by rememberUpdatedState(onClick)
        // While pressed, the scale eases from 1 to 0.96 over 200 ms, and it eases back after
        // release.
        val scale by animateFloatAsState(
            targetValue = if (isPressed) 0.96f else 1f,
            animationSpec = tween(200),
            label = ""
        )

        Box(
            modifier = modifier
                .graphicsLayer(
                    scaleX = scale,
                    scaleY = scale
                )
                .then(
                    if (variant == ButtonVariant.WHITE && elevated) {
                        // Only white elevated cards cast a shadow, and clip is false so content
                        // can draw outside the shape.
                        Modifier.shadow(cardPadding, shape, false, cardTint, cardTint)
                    } else {
                        Modifier
                    }
                )
                .background(backgroundColor, shape)
                .then(
                    Modifier.pointerInput(Unit) {
                        detectTapGestures(
                            onPress = {
                                if (currentEnabled) {
                                    isPressed = true
                                    // tryAwaitRelease returns false when the gesture is cancelled,
                                    // for example when the finger leaves, so the handler runs only
                                    // on a real release.
                                    val released = tryAwaitRelease()
                                    isPressed = false
                                    // With a null handler the card still animates on press.
                                    if (released) currentOnClick?.invoke()
                                }
                            }
                        )
                    }
                ),
            propagateMinConstraints = true,
            content = content
        )
    }
}

/**
 * The card as the banners call it: [hasShadow] lifts it (a white card casts a shadow), [hasBorder]
 * outlines it in the divider colour.
 */
@Composable
fun Card(
    modifier: Modifier = Modifier,
    hasBorder: Boolean,
    hasShadow: Boolean,
    shape: RoundedCornerShape = cardShape,
    variant: ButtonVariant = ButtonVariant.WHITE,
    onClick: (() -> Unit)? = null,
    content: @Composable BoxScope.() -> Unit
) = Card(
    modifier = if (hasBorder) modifier.border(1.dp, GranatTheme.colors.divider, shape) else modifier,
    shape = shape,
    variant = variant,
    elevated = hasShadow,
    onClick = onClick,
    content = content,
)
