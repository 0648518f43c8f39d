package components

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import app.badge2.DesignSystemTheme
import app.calendar.drawCheckBox
import app.calendar.drawToolbar
import app.calendar.MineZoButton

/** The sort and filter sheets' toolbar: a centred title, a navigation icon, a divider under it when asked. */
@Composable
fun AppToolbar(
    title: String,
    modifier: Modifier = Modifier,
    showDivider: Boolean = true,
    navigationIcon: Int? = null,
    onNavigationClick: () -> Unit = {},
) {
    Column(modifier) {
        if (navigationIcon != null) {
            drawToolbar(navTitle = title, onNavClick = onNavigationClick, navIconRes = navigationIcon)
        } else {
            drawToolbar(navTitle = title, showNavButton = false)
        }
        if (showDivider) Divider(color = DesignSystemTheme.colors.divider)
    }
}

/** A filter row: its text, with the check box at the end; a tap anywhere on it toggles. */
@Composable
fun AppCheckBox(modifier: Modifier = Modifier, text: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) =
    drawCheckBox(modifier, text, checked, onCheckedChange)

/** The sheets' primary button. */
@Composable
fun AppButton(text: String, modifier: Modifier = Modifier, enabled: Boolean = true, onClick: () -> Unit = {}) =
    MineZoButton(text, modifier, enabled, onClick = onClick)

/** A filter chip with its [title] and an optional icon after it. */
@Composable
fun AppChip(title: String, painter: Painter? = null, selected: Boolean = false, onClick: () -> Unit = {}) =
    app.calendar.AppChip(text = title, selected = selected, clicked = onClick, endImage = painter)
