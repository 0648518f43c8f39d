/*
 * Draws the app's buttons on top of Material's Button, and routes taps through its own press
 * gesture. The main Button measures itself, shrinks to 0.96 scale while held and fades to 0.6
 * alpha when disabled. On release, its handler calls onClick only if the pointer is still inside
 * the measured bounds, the debounce interval has passed and buttonState is not ENABLED.
 * ButtonPrice reuses that Button with price text as its content, and the other overloads and
 * GranatButton rename parameters and forward to it.
 */
package app.badge2

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button as MaterialButton
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import design.enums.ButtonSize
import design.enums.ButtonState
import design.enums.ButtonTypeState
import app.ui.components.ContentDescriptions
import app.ui.components.ContentDescriptions.buildContentDescription
import app.ui.components.ContentDescriptions.pressableWithGestures
import text2.TextDefault
import text2.TextPrice
import app.badge2.DesignSystemTheme as AppTheme

/**
 * backgroundColor, textColor, iconColor, startIconRes and endIconRes are read only by the default
 * TextDefault content, so a caller passing its own content decides whether they matter. The
 * Material background itself comes from buttonTypeState, not backgroundColor.
 */
@Composable
fun Button(
    text: String,
    onClick: () -> Unit,
    heightState: ButtonSize,
    buttonTypeState: ButtonTypeState,
    modifier: Modifier = Modifier,
    clickDebounceMillis: Int = 0,
    backgroundColor: Color? = null,
    iconColor: Color? = null,
    textColor: Color? = null,
    buttonState: ButtonState = ButtonState.DISABLED,
    startIconRes: Int? = null,
    endIconRes: Int? = null,
    isEnabled: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(0.dp, 0.dp),
    content: @Composable RowScope.() -> Unit = {
        TextDefault(
            text = text,
            isEnabled = isEnabled,
            buttonState = buttonState,
            buttonTypeState = buttonTypeState,
            heightState = heightState,
            backgroundColor = backgroundColor,
            textColor = textColor,
            iconColor = iconColor,
            startIconRes = startIconRes,
            endIconRes = endIconRes
        )
    }
) {
    // Set by the gesture callbacks below rather than by Material's interaction source, and drives
    // the scale animation.
    var isPressed by remember { mutableStateOf(false) }
    // Read here because the semantics block further down is not composable and cannot read
    // composition locals itself.
    val context = LocalContext.current

    // Eases between full size and 96% over 200 ms on each press and each release.
    val scale by animateFloatAsState(
        targetValue = if (isPressed) 0.96f else 1f,
        animationSpec = tween(durationMillis = 200),
        label = ""
    )

    // Measured button size, used to check that a tap ends inside the button
    var size by remember { mutableStateOf<Size?>(null) }

    val elevation = ButtonDefaults.elevation(defaultElevation = 0.dp)
    val shape = RoundedCornerShape(heightState.cornerRadius)
    // The enabled background comes from the type preset and the disabled one from the theme;
    // Material picks between them from the enabled flag passed below.
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = buttonTypeState.backgroundColor(),
        disabledBackgroundColor = AppTheme.colors.disabledBackground
    )

    // Wall-clock time of the last accepted click; it starts at 0, so the first click clears any
    // realistic debounce window.
    val lastClickTime = remember { mutableLongStateOf(0L) }

    // The size recorded here is the layout size, which the scale draw transform does not change,
    // so the bounds check uses the unscaled size.
    val baseModifier = modifier
        .scale(scale)
        .alpha(if (isEnabled) 1f else 0.6f)
        .heightIn(min = heightState.height)
        .onGloballyPositioned { coordinates ->
            size = coordinates.size.toSize()
        }

    // onPressed and onCanceled are remembered per isEnabled, so they are rebuilt when it flips.
    // onReleased is rebuilt on every recomposition, so it always sees the current buttonState,
    // onClick and debounce.
    val buttonModifier = baseModifier
        .pressableWithGestures(
            onPressed = remember(isEnabled) { { if (isEnabled) isPressed = true } },
            onReleased = { x, y ->
                if (isEnabled) {
                    // The pressed state is cleared before any check, so the button springs back
                    // even when the click is rejected.
                    isPressed = false
                    // Before the first layout, size is null and a release does nothing. The
                    // release point must lie within 0..width and 0..height inclusive, so dragging
                    // off the button and letting go drops the click.
                    if (size != null && x >= 0 && x <= size!!.width && y >= 0 && y <= size!!.height) {
                        // Example: clickDebounceMillis 500 and last click at 10000 ms. A release
                        // at 10400 gives 400, not above 500, so it is skipped; at 10600 it gives
                        // 600 and fires. With the default 0, a second release in the same
                        // millisecond gives 0 and is skipped. A buttonState of ENABLED blocks the
                        // click, while the default DISABLED lets it through.
                        if (System.currentTimeMillis() - lastClickTime.longValue > clickDebounceMillis && buttonState != ButtonState.ENABLED) {
                            onClick()
                            // The time is taken after onClick returns, so a slow handler moves the
                            // debounce window later.
                            lastClickTime.longValue = System.currentTimeMillis()
                        }
                    }
                }
            },
            onCanceled = remember(isEnabled) { { if (isEnabled) isPressed = false } }
        )
        .semantics {
            role = Role.Button
            // The announced state follows isEnabled and whether buttonState equals ENABLED, and
            // text is the spoken label even when custom content draws something else.
            contentDescription = buildContentDescription(context, text, isEnabled, buttonState == ButtonState.ENABLED)
        }

    // Only the resting elevation is zeroed; Material's pressed and other elevations keep their
    // defaults.
    MaterialButton(
        onClick = onClick,
        modifier = buttonModifier,
        enabled = isEnabled,
        interactionSource = ContentDescriptions.InteractionStore(),
        elevation = elevation,
        shape = shape,
        colors = colors,
        contentPadding = contentPadding,
        content = content
    )
}

/**
 * Forwards everything except textColor to Button and supplies its own content, so textColor
 * reaches only TextPrice, and there is no end icon.
 */
@Composable
fun ButtonPrice(
    text: String,
    price: String,
    onClick: () -> Unit,
    heightState: ButtonSize,
    buttonTypeState: ButtonTypeState,
    modifier: Modifier = Modifier,
    clickDebounceMillis: Int = 0,
    currencySymbol: String = "",
    backgroundColor: Color? = null,
    iconColor: Color? = null,
    buttonState: ButtonState = ButtonState.DISABLED,
    textColor: Color? = null,
    startIconRes: Int? = null,
    isEnabled: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(0.dp, 0.dp)
) {
    Button(
        text = text,
        onClick = onClick,
        heightState = heightState,
        buttonTypeState = buttonTypeState,
        modifier = modifier,
        clickDebounceMillis = clickDebounceMillis,
        backgroundColor = backgroundColor,
        iconColor = iconColor,
        buttonState = buttonState,
        startIconRes = startIconRes,
        isEnabled = isEnabled,
        contentPadding = contentPadding
    ) {
        // The arguments are positional, so their order must match TextPrice's parameter list
        // exactly.
        TextPrice(
            text,
            price,
            currencySymbol,
            isEnabled,
            buttonState,
            textColor,
            buttonTypeState,
            heightState,
            backgroundColor,
            iconColor,
            startIconRes
        )
    }
}

/**
 * The button under the names that most screens call it with: [size], [type], [state], [enabled],
 * an [icon] after the text and the content [padding].
 */
@Composable
fun Button(
    text: String,
    onClick: () -> Unit,
    size: ButtonSize,
    type: ButtonTypeState,
    modifier: Modifier = Modifier,
    state: ButtonState = ButtonState.DISABLED,
    enabled: Boolean = true,
    icon: Int? = null,
    padding: PaddingValues = PaddingValues(0.dp, 0.dp),
) = Button(text, onClick, size, type, modifier, buttonState = state, endIconRes = icon, isEnabled = enabled, contentPadding = padding)

/** The button as the empty states and the order card call it: [typeState], [iconRes] after the text. */
@Composable
fun Button(
    text: String,
    onClick: () -> Unit,
    size: ButtonSize,
    typeState: ButtonTypeState,
    modifier: Modifier = Modifier,
    iconRes: Int? = null,
    contentPadding: PaddingValues = PaddingValues(0.dp, 0.dp),
) = Button(text, onClick, size, typeState, modifier, endIconRes = iconRes, contentPadding = contentPadding)

/** The button as the person screen calls it: [buttonSize], [buttonTypeState], an [icon] after the text. */
@Composable
fun Button(
    text: String,
    buttonSize: ButtonSize,
    buttonTypeState: ButtonTypeState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: Int? = null,
) = Button(text, onClick, buttonSize, buttonTypeState, modifier, endIconRes = icon)

/** The button as the banners call it, its text given as [content]. */
@Composable
fun GranatButton(
    content: String,
    onClick: () -> Unit,
    size: ButtonSize,
    buttonTypeState: ButtonTypeState,
    modifier: Modifier = Modifier,
) = Button(content, onClick, size, buttonTypeState, modifier)
