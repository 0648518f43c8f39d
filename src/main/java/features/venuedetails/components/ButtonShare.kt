/*
 * Shows a full-width, medium, secondary-style button with a share icon and the label "Поделиться",
 * passing taps straight to the caller's onClick.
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
import ru.dortavo.mtsliveapp.R.drawable as Icons
@Composable
fun ButtonShare(onClick: () -> Unit) {
    // The 16 dp top padding separates the button from the content above it.
    Button(
        modifier = Modifier
            .padding(top = 16.dp)
            .fillMaxWidth(),
        size = ButtonSize.MEDIUM,
        type = ButtonTypeState.SECONDARY,
        text = "Поделиться",
        icon = Icons.share,
        onClick = onClick
    )
}
