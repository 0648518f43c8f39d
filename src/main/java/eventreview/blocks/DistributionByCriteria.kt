/*
 * Draws a full-width section that shows three review criteria as labelled distribution rows. A
 * themed header and an 8 dp gap come first. Each fraction goes to DistributionRow exactly as the
 * caller passed it, with no clamping or scaling here.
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
import rows.DistributionRow

@Composable
fun DistributionByCriteria(
    acting: Float,
    plot: Float,
    venue: Float
) {
    Column(Modifier.fillMaxWidth()) {
        Header()
        Spacer(Modifier.height(8.dp))
        // The rows always appear in this fixed order: acting, plot, then venue.
        DistributionRow(
            title = "Игра актёров",
            fraction = acting
        )
        DistributionRow(
            title = "Сюжет",
            fraction = plot
        )
        DistributionRow(
            title = "Площадка",
            fraction = venue
        )
    }
}

@Composable
private fun Header() {
    // Kotlin's uppercase() does not depend on locale, so the Cyrillic title converts the same way
    // on every device.
    Text(
        text = "По критериям".uppercase(),
        color = GranatTheme.colors.sectionHeaderColor(),
        style = GranatTheme.typography.sectionHeaderStyles().textStyle()
    )
}
