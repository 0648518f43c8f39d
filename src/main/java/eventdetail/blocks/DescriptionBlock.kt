/*
 * Renders the event description section: a heading, the description text cut to a short preview,
 * and a full-width secondary button whose press is passed to onClick. The block keeps no state of
 * its own.
 */
package eventdetail.blocks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.material.Text
import app.badge2.Button
import app.badge2.DesignSystemTheme as GranatTheme
import design.enums.ButtonSize
import design.enums.ButtonTypeState

@Composable
fun DescriptionBlock(modifier: Modifier = Modifier, description: String, onClick: () -> Unit) {
    // The caller's modifier comes first and the surface background is chained after it, so any
    // padding the caller applies sits outside the background.
    Column(
        modifier = modifier.background(GranatTheme.colors.surface)
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        Header()
        Spacer(modifier = Modifier.height(12.dp))
        Description(description)
        Spacer(modifier = Modifier.height(16.dp))
        ButtonFullDescription(onClick)
    }
}

@Composable
private fun ButtonFullDescription(onClick: () -> Unit) {
    // fillMaxWidth comes before the 20dp padding, so the button spans the width minus the inset on
    // each side.
    Button(
        text = "Полное описание",
        heightState = ButtonSize.MEDIUM,
        buttonTypeState = ButtonTypeState.SECONDARY,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
        onClick = onClick
    )
}

@Composable
private fun Description(description: String) {
    // Long text is cut to 4 lines and ends in an ellipsis, so the block's height stays bounded
    // whatever the description length.
    Text(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
        text = description,
        color = GranatTheme.colors.textPrimary,
        overflow = TextOverflow.Ellipsis,
        maxLines = 4,
        style = GranatTheme.typography.body.regular
    )
}

@Composable
private fun Header() {
    // Uses the same 20dp horizontal inset as the description and button so their edges line up.
    Text(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
        text = "О событии",
        color = GranatTheme.colors.textPrimary,
        style = GranatTheme.typography.headline.regular
    )
}
