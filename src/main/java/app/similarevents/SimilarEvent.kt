/*
 * Draws a card for one similar event: a full-width poster, a like toggle over the poster's
 * top-right corner, a gradient percent chip and a price chip in a row below it, then a title and a
 * subtitle. The caller owns all state. isLiked only picks the heart icon and its tint, and taps go
 * out through onLikeClick and onClick without changing anything here. Each element's place comes
 * from ConstraintLayout links to the parent or to an earlier element's reference. Small value
 * classes wrap each input, so a Title cannot be passed where a Subtitle is expected.
 */
package app.similarevents

import ru.dortavo.mtsliveapp.R
import android.graphics.Color as AndroidColor
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconToggleButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Precision
import app.badge2.DesignSystemTheme as AppTheme
import designsystem.Chip
import ru.dortavo.mtsliveapp.R as IconsR
import palette.Accent

/**
 * An object with an operator invoke lets callers write SimilarEvent(...) as if calling a
 * composable function.
 */
object SimilarEvent {

    @Composable
    operator fun invoke(
        modifier: Modifier,
        posterUrl: PosterUrl?,
        title: Title,
        subtitle: Subtitle,
        price: Price,
        percent: Percent,
        isLiked: Boolean,
        onLikeClick: () -> Unit,
        onClick: () -> Unit
    ) {

        // The whole card is clickable. The like toggle handles its own press, so a tap on the
        // heart goes to onLikeClick rather than onClick.
        ConstraintLayout(
            modifier = modifier
                .clickable { onClick() },
        ) {
            // There is one reference per child below. The title, subtitle and price are positioned
            // relative to these references, not only to the parent.
            val (posterRef, likeRef, percentRef, priceRef, titleRef, subtitleRef) = createRefs()

            /**
             * 1) POSTER
             */
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(posterUrl?.value)
                    .precision(Precision.EXACT)
                    .placeholder(R.drawable.poster_placeholder)
                    .fallback(R.drawable.poster_placeholder)
                    .error(R.drawable.poster_placeholder)
                    .build(),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(posterRef) {
                        // Linking both start and end to the parent lets fillToConstraints make the
                        // poster exactly as wide as the card.
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                        end.linkTo(parent.end)

                        width = Dimension.fillToConstraints
                        // The height is fixed at 106dp. ContentScale.Crop fills it, and the clip
                        // after constrainAs rounds the cropped image's corners.
                        height = Dimension.value(106.dp)
                    }
                    .clip(RoundedCornerShape(20.dp)),
                contentScale = ContentScale.Crop,
            )

            /**
             * 2) LIKE
             */
            IconToggleButton(
                checked = isLiked,
                onCheckedChange = { onLikeClick() },
                modifier = Modifier
                    .constrainAs(likeRef) {
                        // The parent's top and end are also the poster's top and end, so this
                        // places the 32dp toggle 10dp inside the poster's corner. It is declared
                        // after the poster, so it draws on top of it.
                        top.linkTo(parent.top, margin = 10.dp)
                        end.linkTo(parent.end, margin = 10.dp)

                        width = Dimension.value(32.dp)
                        height = Dimension.value(32.dp)
                    }

            ) {
                // Both the icon and its tint switch on isLiked: filled and Accent-tinted when
                // liked, outlined and white otherwise.
                Icon(
                    imageVector = ImageVector.vectorResource(
                        if (isLiked) R.drawable.ic_like_filled else R.drawable.ic_like
                    ),
                    contentDescription = null,
                    tint = if (isLiked) Accent else Color.White
                )
            }

            /**
             * 3) PERCENT
             */
            Box(
                modifier = Modifier
                    .background(
                        brush = Brush.horizontalGradient(
                            listOf(
                                Color(AndroidColor.parseColor("#9BD5FF")),
                                Color(AndroidColor.parseColor("#9B93FF")),
                                Color(AndroidColor.parseColor("#9A8DFF")),
                                Color(AndroidColor.parseColor("#7C86FE")),
                            )
                        ),
                        shape = RoundedCornerShape(8.dp)
                    )
                    .constrainAs(percentRef) {
                        // No width is set, so the gradient box wraps the chip. It sits 12dp under
                        // the poster's bottom edge.
                        start.linkTo(parent.start)
                        top.linkTo(posterRef.bottom, margin = 12.dp)
                    }
            ) {
                // The chip's transparent background lets the gradient behind it show. A percent of
                // 15 renders as "15%". No range is enforced, so any Int is printed as given.
                Chip(
                    text = "${percent.value}%",
                    icon = IconsR.drawable.ic_badge,
                    backgroundColor = Color.Transparent,
                    iconTint = Color.White,
                    textColor = Color.White,
                )
            }

            /**
             * 4) PRICE
             */
            Box(
                modifier = Modifier
                    .constrainAs(priceRef) {
                        // The price chip starts 8dp after the percent chip and shares its top.
                        // fillToConstraints gives it the rest of the width up to the card's end.
                        start.linkTo(percentRef.end, margin = 8.dp)
                        top.linkTo(percentRef.top)
                        end.linkTo(parent.end)

                        width = Dimension.fillToConstraints
                    }
            ) {
                // The Int is inserted without grouping, so 1500 renders as "от 1500 ₽".
                Chip(
                    text = "от ${price.value} ₽",
                )
            }

            /**
             * 5) TITLE
             */
            Text(
                text = title.value,
                modifier = Modifier
                    .constrainAs(titleRef) {
                        start.linkTo(parent.start)
                        // The title is anchored 8dp below the percent chip only.
                        top.linkTo(percentRef.bottom, margin = 8.dp)
                        end.linkTo(parent.end)

                        // The title is capped at two lines and ellipsized.
                        width = Dimension.fillToConstraints
                    },
                color = AppTheme.colors.textPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = AppTheme.typography.paragraph.medium,
            )

            /**
             * 6) SUBTITLE
             */
            Text(
                text = subtitle.value,
                modifier = Modifier
                    .constrainAs(subtitleRef) {
                        start.linkTo(parent.start)
                        // The subtitle follows the title's bottom with a 4dp gap, so it moves down
                        // when the title wraps to a second line. It is capped at three lines.
                        top.linkTo(titleRef.bottom, margin = 4.dp)
                        end.linkTo(parent.end)

                        width = Dimension.fillToConstraints
                    },
                color = AppTheme.colors.textSecondary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = AppTheme.typography.paragraph.small,
            )
        }
    }

    /**
     * This holds the number shown before the "%" sign in the gradient chip.
     */
    @JvmInline
    value class Percent(val value: Int)

    @JvmInline
    value class Subtitle(val value: String)

    @JvmInline
    value class PosterUrl(val value: String)

    /**
     * The price is a whole number shown after "от" in the price chip.
     */
    @JvmInline
    value class Price(val value: Int)

    @JvmInline
    value class Title(val value: String)
}
