/*
 * Renders a person's description section: a fixed heading, the given text cut to four lines with
 * an ellipsis, and a secondary button that passes the click to the caller. DescriptionBlock stacks
 * these private pieces in a themed column with fixed gaps. It holds no state, so the onClick
 * handler decides how the full text is shown.
 */
package cashback.toolbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.badge2.Button
import app.badge2.DesignSystemTheme as GranatTheme
import design.enums.ButtonSize
import design.enums.ButtonTypeState

/**
 * Medium secondary button that fills the width minus 20 dp on each side, matching the inset of the
 * heading and the text so all three line up.
 */
@Composable
private fun ButtonFullDescription(onClick: () -> Unit) {
    Button(
        text = "Полное описание",
        onClick = onClick,
        size = ButtonSize.MEDIUM,
        type = ButtonTypeState.SECONDARY,
        modifier = Modifier.fillMaxWidth()
            .padding(horizontal = 20.dp)
    )
}

@Composable
fun DescriptionBlock(
    description: String,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .background(GranatTheme.colors.background)
    ) {
        // Spacing runs 16, 12, 16 and 20 dp from top to bottom, and the last 20 dp separates the
        // button from whatever comes after the column.
        Spacer(modifier = Modifier.height(16.dp))

        Header()

        Spacer(modifier = Modifier.height(12.dp))

        DescriptionText(description)

        Spacer(modifier = Modifier.height(16.dp))

        ButtonFullDescription(onClick)

        Spacer(modifier = Modifier.height(20.dp))
    }
}

@Composable
private fun DescriptionText(description: String) {
    // Text longer than four lines is truncated with an ellipsis. The button below is the only way
    // offered here to reach the rest.
    Text(
        text = description,
        modifier = Modifier.fillMaxWidth()
            .padding(horizontal = 20.dp),
        color = GranatTheme.colors.textPrimary,
        overflow = TextOverflow.Ellipsis,
        maxLines = 4,
        style = GranatTheme.typography.body.regular
    )
}

@Composable
private fun Header() {
    Text(
        text = "О персоне",
        modifier = Modifier.fillMaxWidth()
            .padding(horizontal = 20.dp),
        color = GranatTheme.colors.textPrimary,
        style = GranatTheme.typography.title.medium
    )
}

/** The description block as the person page calls it. */
@Composable
fun descriptionBlock(description: String, onDescriptionClicked: () -> Unit) =
    DescriptionBlock(description = description, onClick = onDescriptionClicked)
