package app.ui.cards

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import ru.dortavo.mtsliveapp.R
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import app.badge2.DesignSystemTheme as GranatTheme

/**
 * Composable that displays an animated card stack with custom rotation transformations for each card.
 * Clicking the stack invokes [onForwardClick].
 *
 * @param onForwardClick Callback invoked when the card stack is clicked
 * @param cardImage1 Image data for the first card (typically top card)
 * @param cardImage2 Image data for the second card (typically middle card)
 * @param cardImage3 Image data for the third card (typically bottom card)
 * @param eventsCount Number of events to display in the badge (null shows "all events" text)
 */
@Composable
fun CardsAnimation(
    onForwardClick: () -> Unit,
    cardImage1: String?,
    cardImage2: String?,
    cardImage3: String?,
    eventsCount: Int?
) {
    // Determine text based on events count with special handling for large numbers
    val text = when {
        eventsCount == null -> "Все события"
        // From 26 events up, the badge shows the count minus 15 instead of the full count; for
        // example, 30 gives "Еще 15". Counts of 25 or less, including zero and negatives, fall
        // through to the full-count branch.
        eventsCount >= 26 -> {
            val remaining = eventsCount - 15
            "Еще $remaining " + pluralStringResource(R.plurals.events, remaining, remaining)
        }
        else -> "Все $eventsCount " + pluralStringResource(R.plurals.events, eventsCount, eventsCount)
    }

    // Track rotation animation state
    var rotated by rememberSaveable { mutableStateOf(false) }

    // Trigger animation on initial composition
    LaunchedEffect(Unit) {
        // Because rotated is saveable, the animation plays only once. After the state is restored
        // it is already true, so the cards appear fanned out with no animation. On first entry the
        // change from false to true animates from 0.
        rotated = true
    }

    // Animation specification with overshoot effect
    val animationSpec = tween<Float>(
        durationMillis = 600,
        easing = CubicBezierEasing(0.63f, 0f, 0.01f, 1.36f)
    )

    // Animate rotation for bottom card
    val rotationBottom by animateFloatAsState(
        targetValue = if (rotated) 30f else 0f,
        animationSpec = animationSpec,
        label = "bottomCardRotation"
    )

    // Animate rotation for middle card
    val rotationMiddle by animateFloatAsState(
        targetValue = if (rotated) 45f else 0f,
        animationSpec = animationSpec,
        label = "middleCardRotation"
    )

    // Animate rotation for top card
    val rotationTop by animateFloatAsState(
        targetValue = if (rotated) 60f else 0f,
        animationSpec = animationSpec,
        label = "topCardRotation"
    )

    val painterCard1 = imagePainter(cardImage1)
    val painterCard2 = imagePainter(cardImage2)
    val painterCard3 = imagePainter(cardImage3)
    val colors = GranatTheme.colors
    val typography = GranatTheme.typography
    ConstraintLayout(
        Modifier
            .size(168.dp, 232.dp)
            .composed {
                // The composed block is needed so the interaction source can be remembered inside
                // the modifier. With a null indication, a tap gives no ripple.
                clickable(interactionSource = remember {
                    MutableInteractionSource()
                },
                    indication = null,
                    onClick = onForwardClick)
            }
    ) {
        val (backBase, backText, bottomCard, middleCard, topCard) = createRefs()

        // Base background plate
        Box(modifier = Modifier
            .size(152.dp, 212.dp)
            .clip(RoundedCornerShape(20.dp))
            .background(colors.plateBackground)
            .constrainAs(backBase) {
                // Links on every side center the plate. Horizontally 168 - 152 = 16 fits the two
                // 8dp margins exactly. Vertically 232 - 212 = 20, which leaves 2dp of slack on
                // each side of the 8dp margins.
                start.linkTo(parent.start, 8.dp)
                top.linkTo(parent.top, 8.dp)
                bottom.linkTo(parent.bottom, 8.dp)
                end.linkTo(parent.end, 8.dp)
            })
        // Children draw in the order they are declared. This card therefore sits under the middle
        // and bottom cards, and all three sit under the badge declared last. At rotation 0 the
        // badge has the same size and constraints as the cards, so it hides them until they fan
        // out.
        Image(
            painter = painterCard1,
            modifier = Modifier
                .size(144.dp, 96.dp)
                .graphicsLayer(
                    rotationZ = rotationTop,
                    transformOrigin = TransformOrigin(1.02f, 0.1f)
                )
                .clip(RoundedCornerShape(16.dp))
                .constrainAs(topCard) {
                    // Linking both top and bottom centers the card vertically: (212 - 96) / 2
                    // leaves 58dp above and below. The 4dp end margin with width 144 leaves 4dp at
                    // the start of the 152dp plate.
                    top.linkTo(backBase.top, 4.dp)
                    bottom.linkTo(backBase.bottom, 4.dp)
                    end.linkTo(backBase.end, 4.dp)
                },
            contentScale = ContentScale.Crop,
            contentDescription = null
        )
        Image(
            painter = painterCard2,
            modifier = Modifier
                .size(144.dp, 96.dp)
                .graphicsLayer(
                    rotationZ = rotationMiddle,
                    transformOrigin = TransformOrigin(1.01f, 0.2f)
                )
                .clip(RoundedCornerShape(16.dp))
                .constrainAs(middleCard) {
                    top.linkTo(backBase.top, 4.dp)
                    bottom.linkTo(backBase.bottom, 4.dp)
                    end.linkTo(backBase.end, 4.dp)
                },
            contentScale = ContentScale.Crop,
            contentDescription = null
        )
        Image(
            painter = painterCard3,
            modifier = Modifier
                .size(144.dp, 96.dp)
                .graphicsLayer(
                    rotationZ = rotationBottom,
                    transformOrigin = TransformOrigin(1.0f, 0.3f)
                )
                .clip(RoundedCornerShape(16.dp))
                .constrainAs(bottomCard) {
                    top.linkTo(backBase.top, 4.dp)
                    bottom.linkTo(backBase.bottom, 4.dp)
                    end.linkTo(backBase.end, 4.dp)
                },
            contentScale = ContentScale.Crop,
            contentDescription = null
        )

        // Badge showing "all events" or count text
        Box(
            modifier = Modifier
                .size(144.dp, 96.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(colors.badgeBackground)
                .constrainAs(backText) {
                    top.linkTo(backBase.top, 4.dp)
                    bottom.linkTo(backBase.bottom, 4.dp)
                    end.linkTo(backBase.end, 4.dp)
                },
            contentAlignment = Alignment.Center
        ) {
            // Decorative ornament background
            Icon(
                painter = painterResource(R.drawable.events_ornament),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 56.dp, top = 22.dp, end = 56.dp)
                    .size(dimensionResource(R.dimen.events_ornament_size)),
                tint = colors.ornamentTint
            )
            // Display text with uppercase formatting
            Text(text = text.uppercase(),
                modifier = Modifier.padding(start = 12.dp, end = 12.dp, top = 62.dp),
                color = colors.badgeText,
                style = typography.title.small,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
    }
}

/**
 * Builds a painter that loads the image at [url], showing a placeholder while loading and on error.
 */
@Composable
fun imagePainter(url: String?): Painter {
    val context = LocalContext.current
    // The request is rebuilt only when url changes. The placeholder also serves as the error
    // image, so a failed load looks the same as a pending one.
    val request = remember(url) {
        ImageRequest.Builder(context)
            .data(url)
            .size(Size.ORIGINAL)
            .placeholder(R.drawable.card_placeholder)
            .error(R.drawable.card_placeholder)
            .build()
    }
    return rememberAsyncImagePainter(request, contentScale = ContentScale.Inside)
}

/**
 * [CardsAnimation] as the collection rows call it: its three covers and the total count, under
 * the feed's names (topCover...) or the collection screen's (topUrl...).
 */
@Composable
fun CardsAnimation(
    onClick: () -> Unit,
    topCover: String? = null,
    middleCover: String? = null,
    bottomCover: String? = null,
    totalCount: Int? = null,
    modifier: Modifier = Modifier,
    topUrl: String? = topCover,
    middleUrl: String? = middleCover,
    bottomUrl: String? = bottomCover,
    eventsTotalCount: Int? = totalCount,
) {
    Box(modifier = modifier) {
        CardsAnimation(onClick, topUrl, middleUrl, bottomUrl, eventsTotalCount)
    }
}

