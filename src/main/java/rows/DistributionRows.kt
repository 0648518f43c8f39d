/*
 * Draws the rows of a reviews rating breakdown in Compose. Each row puts a fixed 120 dp title on
 * the left and a horizontal bar in the remaining width, and the rating-range row also adds the
 * review count after the bar. Both rows share the private Bar, which fills in proportion to the
 * given fraction, using the theme's primary text colour over a faint track in the secondary text
 * colour.
 */
package rows

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.badge2.DesignSystemTheme as GranatTheme

/** One criterion of the reviews' ratings: its title and a bar filled to [fraction] (0..1). */
@Composable
fun DistributionRow(title: String, fraction: Float) {
    Row(Modifier.fillMaxWidth().padding(vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(title, color = GranatTheme.colors.textPrimary, modifier = Modifier.width(120.dp))
        Bar(fraction, Modifier.weight(1f))
    }
}

/** One rating range of the reviews: its title, how many reviews fall into it and its share as a bar. */
@Composable
fun RatingDistributionRow(range: String, count: Int, fraction: Float) {
    Row(Modifier.fillMaxWidth().padding(vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(range, color = GranatTheme.colors.textPrimary, modifier = Modifier.width(120.dp))
        Bar(fraction, Modifier.weight(1f))
        // Unweighted children are measured first, so in this row the bar gets whatever width the
        // title and the count leave.
        Text(count.toString(), color = GranatTheme.colors.textSecondary, modifier = Modifier.padding(start = 8.dp))
    }
}

@Composable
private fun Bar(fraction: Float, modifier: Modifier) {
    Box(modifier.height(6.dp).clip(RoundedCornerShape(3.dp)).background(GranatTheme.colors.textSecondary.copy(alpha = 0.2f))) {
        // The fraction is clamped before use: 1.4 fills the whole track, -0.2 draws nothing and
        // 0.35 fills 35 percent of it.
        Box(Modifier.fillMaxHeight().fillMaxWidth(fraction.coerceIn(0f, 1f)).background(GranatTheme.colors.textPrimary))
    }
}
