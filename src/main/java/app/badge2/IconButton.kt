package app.badge2

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.toSize
import app.ui.components.ContentDescriptions
import design.enums.AvatarShape
import design.enums.ButtonSize2
import design.enums.IconButtonType

/**
 * Компонент кнопки с иконкой.
 *
 * Параметр isBackgroundEnabled задаёт, активна ли кнопка.
 * При isBackgroundEnabled = false кнопка полупрозрачна, не реагирует на нажатия,
 * а цвета фона и иконки берутся из темы.
 *
 * @param onClick Обработчик нажатия
 * @param iconButtonSize Размер кнопки
 * @param iconButtonType Тип кнопки (определяет цвета фона и иконки)
 * @param iconColor Цвет иконки (если не указан, берётся из iconButtonType)
 * @param modifier Внешний модификатор
 * @param drawableRes Ресурс drawable для иконки (имеет наивысший приоритет)
 * @param iconId Ресурс векторной иконки (используется, если drawableRes не указан)
 * @param painter Painter для иконки (используется, если не указаны drawableRes и iconId)
 * @param isBackgroundEnabled Активна ли кнопка (по умолчанию true)
 * @param shape Фигура кнопки (по умолчанию SQUARE)
 * @param contentDescription Описание для аксессибилити
 *
 */
@Composable
fun IconButton(
    onClick: () -> Unit,
    iconButtonSize: ButtonSize2,
    iconButtonType: IconButtonType,
    iconColor: Color? = null,
    modifier: Modifier = Modifier,
    drawableRes: Int? = null,
    iconId: Int? = null,
    painter: Painter? = null,
    isBackgroundEnabled: Boolean = true,
    shape: AvatarShape = AvatarShape.SQUARE,
    contentDescription: String? = null
) {
    // Drives the press scale. It is set only while the button is enabled, so a disabled button
    // never shrinks.
    var isPressed by remember { mutableStateOf(false) }
    val context = LocalContext.current

    // Animates between 1.0 and 0.96 over 200 ms. A 48 dp button shrinks to about 46.1 dp while
    // held.
    val scale by animateFloatAsState(
        targetValue = if (isPressed) 0.96f else 1.0f,
        animationSpec = tween(durationMillis = 200)
    )

    // Размер кнопки после раскладки: по нему проверяется, что палец отпущен внутри кнопки
    var buttonSize: Size? = null

    // For non-square shapes the radius equals the full button size. The shape clamps it to half
    // the side, which gives a circle.
    val buttonShape = RoundedCornerShape(
        if (shape == AvatarShape.SQUARE) iconButtonSize.cornerRadius else iconButtonSize.size
    )

    // The disabled colors always come from the theme, and iconColor is then ignored.
    val backgroundColor = if (isBackgroundEnabled) {
        iconButtonType.background
    } else {
        DesignSystemTheme.colors.disabledBackground
    }

    val finalIconColor = if (isBackgroundEnabled) {
        iconColor ?: iconButtonType.icon
    } else {
        DesignSystemTheme.colors.disabledIcon
    }

    val gestureModifier = with(ContentDescriptions) {
        modifier
            .scale(scale)
            .alpha(if (!isBackgroundEnabled) 0.6f else 1.0f)
            .size(iconButtonSize.size)
            .background(backgroundColor, buttonShape)
            .onGloballyPositioned { coordinates ->
                buttonSize = coordinates.size.toSize()
            }
            .semantics {
                this.contentDescription = contentDescription ?: ""
            }
            .pressableWithGestures(
                onPressed = {
                    if (isBackgroundEnabled) {
                        isPressed = true
                    }
                },
                onReleased = { x, y ->
                    if (isBackgroundEnabled) {
                        isPressed = false
                        // The click fires only if the release lands within the measured bounds,
                        // with x and y local to the button. Before the first layout buttonSize is
                        // null, so no click fires.
                        buttonSize?.let { size ->
                            if (x >= 0f && x <= size.width && y >= 0f && y <= size.height) {
                                onClick()
                            }
                        }
                    }
                },
                onCanceled = {
                    if (isBackgroundEnabled) {
                        // A cancelled gesture restores the scale without clicking.
                        isPressed = false
                    }
                }
            )
    }

    // clickable is switched off together with the button, so a disabled button has no click path
    // from it.
    Box(
        modifier = gestureModifier
            .clickable(
                enabled = isBackgroundEnabled,
                role = Role.Button,
                onClick = onClick
            )
            .clearAndSetSemantics {
                // The images pass null descriptions, so this node holds the only spoken text. It
                // is built from contentDescription and the enabled state.
                role = Role.Button
                this.contentDescription = ContentDescriptions.buildContentDescription(
                    context,
                    contentDescription,
                    isBackgroundEnabled
                )
            },
        contentAlignment = Alignment.Center
    ) {
        // Sources are checked in order: drawableRes, then iconId, then painter. If none is set,
        // only the background draws. Each icon is tinted with finalIconColor.
        if (drawableRes != null) {
            Image(
                painter = painterResource(drawableRes),
                contentDescription = null,
                colorFilter = ColorFilter.tint(finalIconColor),
            )
        } else if (iconId != null) {
            Image(
                imageVector = ImageVector.vectorResource(iconId),
                contentDescription = null,
                colorFilter = ColorFilter.tint(finalIconColor),
            )
        } else if (painter != null) {
            Image(
                painter = painter,
                contentDescription = null,
                colorFilter = ColorFilter.tint(finalIconColor),
            )
        }
    }
}

/** The icon button as the banners call it: its [size], [iconType] and [icon] drawable. */
@Composable
fun GranatIconButton(
    size: ButtonSize2,
    iconType: IconButtonType,
    icon: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) = IconButton(onClick, size, iconType, modifier = modifier, drawableRes = icon)

/** The icon button as the order screen's title calls it: the [iconButton] drawable. */
@Composable
fun IconButton(
    onClick: () -> Unit,
    size: ButtonSize2,
    type: IconButtonType,
    iconButton: Int,
    modifier: Modifier = Modifier,
) = IconButton(onClick, size, type, modifier = modifier, drawableRes = iconButton)

/** The icon button as the ticket cards call it: the [icon] drawable. */
@Composable
fun IconButton(
    icon: Int,
    size: ButtonSize2,
    type: IconButtonType,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) = IconButton(onClick, size, type, modifier = modifier, drawableRes = icon)
