/*
 * Shows a full-width, medium, secondary-style button labelled "Показать все", with no icon,
 * passing taps to the caller's onClick.
 */
package features.venuedetails.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.badge2.Button
import design.enums.ButtonSize
import design.enums.ButtonTypeState

@Composable
fun ButtonShowAll(onClick: () -> Unit) {
    // Padding comes after fillMaxWidth, so the 20 dp side insets are taken out of the full width
    // rather than added to it.
    Button(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        size = ButtonSize.MEDIUM,
        type = ButtonTypeState.SECONDARY,
        text = "Показать все",
        onClick = onClick
    )
}
