/*
 * Draws a square avatar that holds either up to two initials as text or an image. Avatar chooses
 * the content and its text style or painter, then passes that content to AvatarFrame, which sizes,
 * clips and fills the frame. A bordered frame stacks a gradient, an inset ring-colored rounded
 * rectangle and a padded inner box, while a plain frame is a single clipped box.
 */
package app.badge2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.palette.InitialsTextColor
import design.enums.AvatarGender
import design.enums.AvatarSize
import design.enums.LabelType
import app.badge2.DesignSystemTheme as DesignTheme

private val BorderRadius = 8.dp

/** The bordered avatar's ring is the design system's gradient. */
private val BorderBrush = gradient

/**
 * Аватар: для [LabelType.TEXT] без [painter] показывает первые два символа [initials],
 * иначе — [painter] или иконку по [gender].
 */
@Composable
fun Avatar(
    size: AvatarSize,
    modifier: Modifier = Modifier,
    painter: Painter? = null,
    initials: String? = null,
    gender: AvatarGender? = null,
    hasBorder: Boolean = false,
    contentScale: ContentScale = ContentScale.Crop,
    labelType: LabelType = LabelType.GENDER,
    backgroundColor: Color = DesignTheme.colors.background,
) {
    // Initials are used only when there is no painter, the size is not EXTRA_SMALL, labelType is
    // TEXT and initials are not blank; any other case shows an image, even when labelType is TEXT.
    val useInitials =
        painter == null &&
            size != AvatarSize.EXTRA_SMALL &&
            labelType == LabelType.TEXT &&
            !initials.isNullOrBlank()

    if (useInitials) {
        // Keeps at most two characters, so "ABC" shows "AB" and "A" stays "A"; orEmpty is needed
        // because initials is still typed as nullable here.
        val letters = if (initials.orEmpty().length > 2) initials.orEmpty().substring(0, 2) else initials.orEmpty()
        AvatarFrame(size, modifier, backgroundColor, hasBorder = hasBorder) {
            // EXTRA_SMALL never reaches this branch, so the else case covers any other size not
            // listed here.
            val style =
                when (size) {
                    AvatarSize.EXTRA_LARGE -> DesignTheme.typography.headline.primary
                    AvatarSize.LARGE -> DesignTheme.typography.title.secondary
                    AvatarSize.MEDIUM -> DesignTheme.typography.subtitle.secondary
                    else -> DesignTheme.typography.caption.secondary
                }
            Text(
                text = letters,
                color = InitialsTextColor,
                style = style,
            )
        }
    } else {
        // A given painter wins; otherwise the icon comes from the gender for this size, with a
        // null gender treated as NO_GENDER, and the content description is then null.
        val resolvedPainter =
            painter
                ?: painterResource(
                    (gender ?: AvatarGender.NO_GENDER).iconFor(size),
                )
        AvatarFrame(size, modifier, backgroundColor, hasBorder = hasBorder) {
            Image(
                painter = resolvedPainter,
                contentDescription = gender?.descriptionRes()?.let { stringResource(it) },
                modifier = Modifier.fillMaxSize(),
                contentScale = contentScale,
            )
        }
    }
}

/**
 * Being non-restartable, it has no recomposition scope of its own and recomposes together with
 * Avatar.
 */
@Composable
@NonRestartableComposable
private fun AvatarFrame(
    size: AvatarSize,
    modifier: Modifier,
    backgroundColor: Color,
    hasBorder: Boolean,
    content: @Composable BoxScope.() -> Unit,
) {
    val innerRadius = if (hasBorder) size.borderedSize() else size.plainSize()
    // The inner box's 3dp padding leaves the outer layers visible as the border.
    val borderWidth = if (hasBorder) 3.dp else 0.dp
    val frameSize = size.frameSize()
    // The frame side is converted to pixels for the draw lambda, so 48dp at density 2.5 gives
    // 120px.
    val frameDp = frameSize.value
    val density = LocalDensity.current.density
    val frameSizePx = frameDp * density
    // Captured before drawing so that the drawBehind lambda works with a plain value.
    val ringColor = DesignTheme.colors.ringColor

    if (hasBorder) {
        Box(
            modifier =
                modifier
                    .size(frameSize)
                    .clip(RoundedCornerShape(BorderRadius))
                    .background(BorderBrush)
                    // кольцо между внешней рамкой и содержимым
                    .drawBehind {
                        // The ring rectangle is filled and inset by 2dp, while the content box is
                        // inset by 3dp, so the outer 2dp show the gradient and the next 1dp show
                        // the ring color. For example, a 120px frame at density 2.5 gives a 5px
                        // inset and a 110px square drawn at (5, 5).
                        val inset = 2f
                        val ringStroke = inset.dp.toPx()
                        val ringRadius = innerRadius.toPx()
                        val ringSide = frameSizePx - 2f * ringStroke
                        drawRoundRect(
                            color = ringColor,
                            topLeft = Offset(ringStroke, ringStroke),
                            size = Size(ringSide, ringSide),
                            cornerRadius = CornerRadius(ringRadius, ringRadius),
                        )
                    },
            contentAlignment = Alignment.Center,
        ) {
            // Fills the frame minus the padding and is clipped to the size-dependent radius, so it
            // sits inside the ring.
            Box(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .padding(borderWidth)
                        .clip(RoundedCornerShape(innerRadius))
                        .background(backgroundColor),
                contentAlignment = Alignment.Center,
                content = content,
            )
        }
    } else {
        // Without a border, a single box handles sizing, clipping and fill.
        Box(
            modifier =
                modifier
                    .size(frameSize)
                    .clip(RoundedCornerShape(innerRadius))
                    .background(backgroundColor),
            contentAlignment = Alignment.Center,
            content = content,
        )
    }
}
