/*
 * Draws a venue card: a title row with a details button, a square thumbnail beside the venue name
 * and address with a copy button, and, when showMapPin is true, a row of three action buttons, all
 * placed in one ConstraintLayout. Fixed guidelines give the insets, and a barrier under the title
 * plus a barrier above the map button bound the middle block. showMapPin decides whether that
 * block ends at the button row or at the bottom guideline. Each callback goes straight to one
 * button's onClick, so the composable keeps no state of its own.
 */
package app.order.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil.compose.AsyncImage
import coil.request.ImageRequest
import app.theme.isDarkTheme
import order.ui.IconDefaults
import order.ui.IconDefaults as CommonIcons
import app.badge2.DesignSystemTheme as AppTheme
import app.badge2.IconButton
import app.badge2.IconButtonAlternative
import app.badge2.Button
import designsystem.colorPalette
import design.enums.ButtonSize
import buttons.ButtonStyle
import design.enums.ButtonTypeState
import buttons.IconButtonSize
import design.enums.IconButtonType
import palette.withColors
import colors.EatingButtonColor
import colors.ParkingButtonColor
import design.LocalColors as LocalColorPalette

@Composable
fun Venue(
    imageUrl: String,
    venueName: String,
    venueAddress: String,
    showMapPin: Boolean,
    onCopyVenue: () -> Unit,
    onClickMap: () -> Unit,
    onClickParking: () -> Unit,
    onClickEating: () -> Unit,
    onMoreDetailsVenueClick: () -> Unit,
) {
    // Chosen again on each recomposition, so the card follows a theme switch without any stored
    // value.
    val background = if (isDarkTheme()) {
        AppTheme.colors.backgroundDark
    } else {
        AppTheme.colors.backgroundLight
    }

    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = background)
    ) {
        // The insets are 20dp at start and end, 16dp at top and 4dp at bottom; every other element
        // is placed relative to these or to its neighbours.
        val startGuideline = createGuidelineFromStart(20.dp)
        val topGuideline = createGuidelineFromTop(16.dp)
        val endGuideline = createGuidelineFromEnd(20.dp)
        val bottomGuideline = createGuidelineFromBottom(4.dp)

        val (
            titleText,
            venueImage,
            venueTextLabel,
            venueTextAddress,
            iconCopyVenueAddress,
            mapPinButton,
            parkingButton,
            eatingButton,
            moreDetailsButton,
        ) = createRefs()

        // The image and the text block sit between the title and the row of action buttons
        val topBarrier = createBottomBarrier(titleText, margin = 22.dp)
        // mapPinButton is composed only when showMapPin is true, so the image and text block link
        // to this barrier only in that case and use bottomGuideline otherwise.
        val bottomBarrier = createTopBarrier(mapPinButton, margin = (-22).dp)

        Text(
            modifier = Modifier.constrainAs(titleText) {
                start.linkTo(startGuideline)
                top.linkTo(topGuideline)
                width = Dimension.wrapContent
            },
            text = "Площадка",
            style = AppTheme.typography.headline.bold,
            color = AppTheme.colors.textPrimary,
            maxLines = 1,
        )

        Button(
            modifier = Modifier.constrainAs(moreDetailsButton) {
                // Linking both top and bottom to the title's edges centres the button vertically
                // on the single title line.
                top.linkTo(titleText.top)
                end.linkTo(endGuideline)
                bottom.linkTo(titleText.bottom)
            },
            text = "подробнее",
            size = ButtonSize.SMALL,
            type = ButtonTypeState.SECONDARY,
            icon = IconDefaults.arrowRight,
            padding = PaddingValues(start = 12.dp, end = 8.dp),
            onClick = onMoreDetailsVenueClick,
        )

        AsyncImage(
            modifier = Modifier
                .constrainAs(venueImage) {
                    start.linkTo(startGuideline)
                    top.linkTo(topBarrier)
                    // This branch must stay in step with the one in the text chain below;
                    // otherwise the image and the text block would end at different bottom edges.
                    if (showMapPin) {
                        bottom.linkTo(bottomBarrier)
                    } else {
                        bottom.linkTo(bottomGuideline)
                    }
                    // The image has a fixed 52dp square size and is linked at both top and bottom,
                    // so it sits between the top barrier and the chosen bottom edge rather than
                    // stretching.
                    width = Dimension.value(52.dp)
                    height = Dimension.value(52.dp)
                }
                .clip(RoundedCornerShape(16.dp)),
            model = ImageRequest.Builder(LocalContext.current)
                .data(imageUrl)
                .memoryCachePolicy(coil.request.CachePolicy.DISABLED)
                .placeholder(IconDefaults.imagePlaceholder)
                .fallback(IconDefaults.imagePlaceholder)
                .error(IconDefaults.imagePlaceholder)
                .build(),
            contentDescription = null,
            contentScale = ContentScale.Crop,
        )

        // The packed chain keeps the name and address lines together as one block. That block is
        // placed between the same top and bottom edges as the image, so the text stays level with
        // the thumbnail.
        val textChain = createVerticalChain(venueTextLabel, venueTextAddress, chainStyle = ChainStyle.Packed)
        constrain(textChain) {
            top.linkTo(topBarrier)
            if (showMapPin) {
                bottom.linkTo(bottomBarrier)
            } else {
                bottom.linkTo(bottomGuideline)
            }
        }

        Text(
            modifier = Modifier.constrainAs(venueTextLabel) {
                start.linkTo(venueImage.end, margin = 12.dp)
                // With fillToConstraints, the name takes all the width between the image and the
                // copy button, with a 12dp gap on each side, and long names wrap inside that
                // width.
                end.linkTo(iconCopyVenueAddress.start, margin = 12.dp)
                width = Dimension.fillToConstraints
            },
            text = venueName,
            style = AppTheme.typography.body.regular,
            color = AppTheme.colors.textPrimary,
        )

        Text(
            modifier = Modifier.constrainAs(venueTextAddress) {
                // The address reuses the label's start and end, so both lines always share the
                // same width.
                start.linkTo(venueTextLabel.start)
                end.linkTo(venueTextLabel.end)
                width = Dimension.fillToConstraints
            },
            text = venueAddress,
            style = AppTheme.typography.caption.regular,
            color = AppTheme.colors.textSecondary,
        )

        IconButton(
            modifier = Modifier.constrainAs(iconCopyVenueAddress) {
                end.linkTo(endGuideline)
                // Linking the button to the image's top and bottom centres it vertically on the
                // thumbnail.
                top.linkTo(venueImage.top)
                bottom.linkTo(venueImage.bottom)
            },
            icon = CommonIcons.copy,
            size = IconButtonSize.EXTRA_SMALL,
            type = IconButtonType.ACTION,
            onClick = onCopyVenue,
        )

        // The whole button row, including the refs that the bottom barrier and the neighbouring
        // buttons link to, exists only in this branch.
        if (showMapPin) {
            IconButtonAlternative(
                modifier = Modifier.constrainAs(mapPinButton) {
                    start.linkTo(startGuideline)
                    // The start and end links between the three buttons form a horizontal chain.
                    // With fillToConstraints on each, they split the width between the guidelines,
                    // with 4dp gaps between them.
                    end.linkTo(parkingButton.start)
                    bottom.linkTo(bottomGuideline)
                    width = Dimension.fillToConstraints
                },
                icon = IconDefaults.mapPin,
                text = "Точка на карте",
                style = ButtonStyle.PRIMARY,
                onClick = onClickMap,
            )

            // Only the button inside this block sees the palette copy whose buttonPrimary is
            // replaced; the eating button gets its own override below in the same way.
            CompositionLocalProvider(
                LocalColorPalette provides colorPalette().withColors(buttonPrimary = ParkingButtonColor)
            ) {
                IconButtonAlternative(
                    modifier = Modifier.constrainAs(parkingButton) {
                        start.linkTo(mapPinButton.end, margin = 4.dp)
                        // The parking and eating buttons take their vertical position from
                        // mapPinButton, which alone is anchored to bottomGuideline, so the whole
                        // row moves together.
                        top.linkTo(mapPinButton.top)
                        end.linkTo(eatingButton.start)
                        bottom.linkTo(mapPinButton.bottom)
                        width = Dimension.fillToConstraints
                    },
                    icon = IconDefaults.parking,
                    text = "Парковки",
                    style = ButtonStyle.PRIMARY,
                    onClick = onClickParking,
                )
            }

            CompositionLocalProvider(
                LocalColorPalette provides colorPalette().withColors(buttonPrimary = EatingButtonColor)
            ) {
                IconButtonAlternative(
                    modifier = Modifier.constrainAs(eatingButton) {
                        start.linkTo(parkingButton.end, margin = 4.dp)
                        top.linkTo(mapPinButton.top)
                        bottom.linkTo(mapPinButton.bottom)
                        end.linkTo(endGuideline)
                        width = Dimension.fillToConstraints
                    },
                    icon = IconDefaults.food,
                    text = "Еда рядом",
                    style = ButtonStyle.PRIMARY,
                    onClick = onClickEating,
                )
            }
        }
    }
}
