/*
 * Renders the two-tab switcher for the orders screen and maps between RouteStatus values and tab
 * positions by index, with a text placeholder under inspection mode.
 */
package orders.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import app.badge2.GranatTabs
import app.badge2.DesignSystemTheme as GranatTheme
import app.badge2.TabItem
import design.enums.TabStyle
import orders.RouteStatus

@Composable
internal fun OrdersTabs(
    modifier: Modifier = Modifier,
    selectedTab: RouteStatus,
    isInspectionMode: Boolean = LocalInspectionMode.current,
    onTabSelect: (RouteStatus) -> Unit,
) {
    // Previews show a placeholder instead of the real tabs
    if (isInspectionMode) {
        Text(
            text = "Здесь должны быть табы",
            modifier = modifier
                .fillMaxWidth()
                .height(44.dp)
                .background(color = Color.LightGray),
            color = GranatTheme.colors.textPrimary
        )

        // Returning here means previews never call GranatTabs.
        return
    }

    // Vertical padding is added on top of whatever modifier the caller supplied.
    val d3 = modifier
        .padding(vertical = 6.dp)
    // Tab positions follow RouteStatus.entries declaration order, so the first tab is the first
    // entry and the second tab is the second.
    val list = listOf(TabItem("Актуальные"), TabItem("Архив"))
    // For example, when selectedTab is the second declared entry this gives 1, which highlights
    // the second tab.
    val indexOf = RouteStatus.entries.indexOf(selectedTab)
    val n = TabStyle.Button
    // Keyed on onTabSelect, so the same lambda is reused until the callback changes. A clicked
    // index maps back to an entry, so 0 becomes the first RouteStatus.
    val function1: (Int) -> Unit = remember(onTabSelect) {
        { index ->
            onTabSelect(RouteStatus.entries[index])
        }
    }
    GranatTabs(list, indexOf, function1, d3, style = n)
}
