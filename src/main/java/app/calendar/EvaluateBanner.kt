/*
 * Shows a full-width, single-row banner with a stretched background drawable, a white-tinted icon,
 * a one-line title and an action text pushed to the trailing edge. A tap on the row itself calls
 * onCloseClick. The action text has its own clickable, so taps on it call onEvaluateClick instead,
 * since the inner clickable handles the gesture before the row sees it.
 */
package app.calendar

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import components.ButtonText
import modifiers.composedClickable
import app.ui.palette.ThemeColors
import ru.dortavo.mtsliveapp.R.drawable as ButtonType
import ru.dortavo.mtsliveapp.R.dimen as CollectionPageInfo
import ru.dortavo.mtsliveapp.R.string as RefundStatus
import app.badge2.DesignSystemTheme as GranatTheme

@Composable
fun EvaluateBanner(
    modifier: Modifier = Modifier,
    onCloseClick: () -> Unit,
    onEvaluateClick: () -> Unit
) {
    // All spacing comes from dimension resources, so these values follow the resource definitions
    // rather than fixed numbers in code.
    val smallMargin = dimensionResource(CollectionPageInfo.margin_small)
    val defaultMargin = dimensionResource(CollectionPageInfo.margin_default)
    val defaultMarginSmall = dimensionResource(CollectionPageInfo.margin_default_small)
    val defaultMarginLarge = dimensionResource(CollectionPageInfo.margin_default_large)

    val topMargin = dimensionResource(CollectionPageInfo.margin_top)
    // This resource sets the row height, and the background drawable is stretched with FillBounds
    // to that height and the full width.
    val evaluate_elipse_size = dimensionResource(
        CollectionPageInfo.evaluate_ellipse_size
    )

    // Clicking anywhere on the banner outside the action closes it
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RectangleShape)
            .height(evaluate_elipse_size)
            .composedClickable(onCloseClick)
            .paint(
                painterResource(ButtonType.evaluate_banner_background),
                contentScale = ContentScale.FillBounds
            )
    ) {
        // The icon width reuses margin_default_large, the same value as its start padding, so the
        // icon is as wide as its gap from the leading edge.
        Image(
            painter = painterResource(ButtonType.evaluate_banner_icon),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(start = defaultMarginLarge)
                .width(defaultMarginLarge),
            colorFilter = ColorFilter.tint(Color.White)
        )
        // maxLines = 1 with Ellipsis keeps the title on one line inside the fixed-height row; a
        // long title is cut off rather than wrapped.
        Text(
            text = stringResource(id = RefundStatus.evaluate_banner_title),
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(start = defaultMargin),
            style = GranatTheme.typography.body.small,
            color = ThemeColors.textOnAccent,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        // The weighted spacer takes all width left after the unweighted children are measured,
        // which pushes ButtonText to the trailing edge.
        Spacer(modifier = Modifier.weight(1F))

        // The clickable comes after the padding in the chain, so only the area inside the padding
        // calls onEvaluateClick. Taps on the padding fall through to the row and call
        // onCloseClick. The height uses the margin_top resource.
        ButtonText(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .height(topMargin)
                .padding(start = smallMargin, end = defaultMarginSmall)
                .composedClickable(onEvaluateClick),
            text = stringResource(id = RefundStatus.evaluate_banner_action),
            color = ThemeColors.textOnAccent
        )
    }


}
