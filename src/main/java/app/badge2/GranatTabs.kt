/*
 * Draws a scrollable Material 3 tab row in which each tab paints its own selection. The row's
 * indicator and divider are empty content, and each Tab draws an underline or a filled pill in the
 * theme's colours. The position comes in as selectedIndex and goes out through onTabSelect, so the
 * caller holds the selection state and must pass the new index back in.
 */
package app.badge2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.badge2.DesignSystemTheme as GranatTheme
import design.enums.TabStyle

/** A tab of [GranatTabs]: its label. */
data class TabItem(val name: String)

/**
 * A row of tabs; [selectedIndex] is the selected item's position in [items] and [onTabSelect]
 * gets the position of a tapped tab. Stroke tabs underline the selected one, Button tabs fill it.
 */
@Composable
fun GranatTabs(
    items: List<TabItem>,
    selectedIndex: Int,
    onTabSelect: (Int) -> Unit,
    modifier: Modifier = Modifier,
    style: TabStyle = TabStyle.Stroke,
) {
    val colors = GranatTheme.colors
    /**
     * The row gets selectedIndex clamped to 0 through size minus 1, or 0 when the list is empty.
     * For example, an index of 5 with 3 items gives 2. The per-tab check below uses the raw index,
     * so an out-of-range index highlights no tab.
     */
    ScrollableTabRow(
        selectedTabIndex = selectedIndex.coerceIn(0, (items.size - 1).coerceAtLeast(0)),
        modifier = modifier,
        containerColor = Color.Transparent,
        edgePadding = style.edgePadding,
        indicator = { TabsComposables.firstEmptyContent() },
        divider = TabsComposables.secondEmptyContent,
    ) {
        items.forEachIndexed { index, item ->
            val selected = index == selectedIndex
            Tab(
                selected = selected,
                onClick = { onTabSelect(index) },
                modifier = Modifier.height(style.tabHeight),
            ) {
                // Only Button tabs round their corners to 16dp. Stroke tabs never use this shape
                // for a background.
                val shape = RoundedCornerShape(if (style == TabStyle.Button) 16.dp else 0.dp)
                // The selected cases are tested before the plain Button case, so a selected Button
                // tab gets the active fill and not the secondary one.
                val look = when {
                    style == TabStyle.Stroke && selected ->
                        Modifier.drawBehind {
                            // The underline is a 2dp bar across the full width, flush with the
                            // bottom edge and drawn behind the label. At a density of 3, a 48px
                            // tab gets a 6px bar starting at y equals 42.
                            val stroke = 2.dp.toPx()
                            drawRect(colors.controlsPrimaryActive, Offset(0f, size.height - stroke), Size(size.width, stroke))
                        }
                    style == TabStyle.Button && selected ->
                        Modifier.background(colors.controlsPrimaryActive, shape)
                    // Unselected Button tabs get the secondary background, while unselected Stroke
                    // tabs draw nothing.
                    style == TabStyle.Button -> Modifier.background(colors.backgroundSecondary, shape)
                    else -> Modifier
                }
                Box(modifier = look.height(style.tabHeight), contentAlignment = Alignment.Center) {
                    // The label is inverted on a filled Button tab, primary on any other selected
                    // tab, and secondary otherwise.
                    Text(
                        text = item.name,
                        modifier = Modifier.padding(horizontal = 12.dp),
                        color = if (style == TabStyle.Button && selected) colors.textInverted
                        else if (selected) colors.textPrimary else colors.textSecondary,
                        style = GranatTheme.typography.action.medium,
                    )
                }
            }
        }
    }
}
