/*
 * Draws the filter button of the search toolbar as a rounded 44dp pill. When count is above zero,
 * the pill switches to the active background and icon colors and shows the number in a circular
 * badge after the icon. The whole row passes taps to filterClicked.
 */
package app.feedsearch.toolbar

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.badge2.DesignSystemTheme as AppTheme
import ui.compose.modifier.noRippleClickable
import ru.dortavo.mtsliveapp.R

/**
 * Any count of zero or less renders the inactive state with no badge, so a negative count looks
 * the same as zero.
 */
@Composable
fun FilterBadge(
    count: Int,
    filterClicked: () -> Unit
) {
    // The background comes first in the modifier chain, so it fills the full 44dp height and also
    // covers the 10dp end padding added after it.
    Row(
        modifier = Modifier
            .background(
                color = if (count > 0) {
                    AppTheme.colors.backgroundActive
                } else {
                    AppTheme.colors.backgroundInactive
                },
                shape = RoundedCornerShape(16.dp)
            )
            .height(44.dp)
            .padding(end = 10.dp)
            .noRippleClickable(filterClicked),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // computed but not applied to any element
        Modifier.padding(
            start = if (count > 0) 10.dp else 8.dp,
            end = (if (count > 0) 4 else 0).dp
        )

        // The icon's 4dp end padding applies only when a badge follows. With count 0, the icon
        // keeps its 10dp start padding and the row's 10dp end padding, so it sits centered in the
        // pill.
        Image(
            painter = painterResource(R.drawable.ic_filter),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 10.dp, end = (if (count > 0) 4 else 0).dp)
                .size(18.dp, 18.dp),
            colorFilter = ColorFilter.tint(
                if (count > 0) {
                    AppTheme.colors.iconActive
                } else {
                    AppTheme.colors.iconInactive
                }
            )
        )

        // For example, count 3 shows "3" in the circle after the icon, while count 0 shows only
        // the icon.
        if (count > 0) {
            Box(
                modifier = Modifier
                    .size(dimensionResource(R.dimen.filter_badge_size))
                    .background(colorResource(R.color.filter_badge_background), CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // The number is drawn in full with no shortening, so a value like 120 must fit
                // inside the fixed filter_badge_size circle.
                Text(
                    text = count.toString(),
                    style = AppTheme.typography.caption.regular,
                    fontWeight = FontWeight.Bold,
                    color = colorResource(R.color.filter_badge_text)
                )
            }
        }
    }
}
