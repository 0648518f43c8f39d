/*
 * Pairs each tab style with its edge padding and tab height.
 */
package design.enums

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class TabStyle(val edgePadding: Dp, val tabHeight: Dp) {
    Stroke(edgePadding = 16.dp, tabHeight = 44.dp),
    Button(edgePadding = 20.dp, tabHeight = 32.dp)
}
