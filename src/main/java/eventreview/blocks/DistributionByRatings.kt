/*
 * Draws a full-width section with one row per rating range, in list order, under a themed header.
 * Each row shows the range title, its count and its share of the caller's total, and that share is
 * computed here. An empty list shows only the header and spacer.
 */
package eventreview.blocks

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.badge2.DesignSystemTheme as GranatTheme
import app.content.RatingRangeModel
import rows.RatingDistributionRow

@Composable
fun DistributionByRatings(
    ranges: List<RatingRangeModel>,
    total: Int
) {
    Column(Modifier.fillMaxWidth()) {
        Header()
        Spacer(Modifier.height(8.dp))
        // The total is not derived from the ranges, so the shares add up to 1 only when the
        // caller's total equals the sum of the counts.
        for (range in ranges) {
            // Share of all ratings that fall into this range; zero when there are no ratings
            val part = if (total > 0) {
                // Converting to Float avoids integer division: with count 3 and total 12, this
                // gives 0.25 rather than 0.
                range.count / total.toFloat()
            } else {
                0f
            }
            RatingDistributionRow(
                range = range.title,
                count = range.count,
                fraction = part
            )
        }
    }
}

@Composable
private fun Header() {
    Text(
        text = "Распределение по оценкам".uppercase(),
        color = GranatTheme.colors.sectionHeaderColor(),
        style = GranatTheme.typography.sectionHeaderStyles().textStyle()
    )
}
