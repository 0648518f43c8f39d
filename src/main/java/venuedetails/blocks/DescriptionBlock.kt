/*
 * Draws a venue description section: a heading, the description cut to four lines, and a
 * full-width secondary button whose click is handled by the caller. The three parts are stacked in
 * a column on the theme background, with fixed vertical gaps between them.
 */
package venuedetails.blocks

import androidx.compose.material3.Text
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import design.enums.ButtonSize
import design.enums.ButtonTypeState
import app.badge2.DesignSystemTheme as AppTheme
import app.badge2.Button

@Composable
internal fun DescriptionBlock(description: String, onClick: () -> Unit) {
    // The spacers give 16 dp above the heading, 12 dp before the text, 16 dp before the button and
    // 20 dp at the bottom. The 20 dp horizontal padding is set on each child rather than on the
    // column, so the background also covers the side gutters.
    Column(
        modifier = Modifier.background(AppTheme.colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(16.dp))

        Header()

        Spacer(modifier = Modifier.height(12.dp))

        DescriptionText(description)

        Spacer(modifier = Modifier.height(16.dp))

        ButtonFullDescription(onClick)

        Spacer(modifier = Modifier.height(20.dp))
    }
}

/**
 * Only forwards onClick; the block itself never shows more of the description.
 */
@Composable
private fun ButtonFullDescription(onClick: () -> Unit) {
    Button(
        text = "Полное описание",
        onClick = onClick,
        size = ButtonSize.MEDIUM,
        type = ButtonTypeState.SECONDARY,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
    )
}

/**
 * Text longer than four lines is cut and ends with an ellipsis, so a long description is shown
 * here only in part.
 */
@Composable
private fun DescriptionText(text: String) {
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        text = text,
        style = AppTheme.typography.body.regular,
        color = AppTheme.colors.textPrimary,
        overflow = TextOverflow.Ellipsis,
        maxLines = 4,
    )
}

@Composable
private fun Header() {
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        text = "О площадке",
        style = AppTheme.typography.headline.medium,
        color = AppTheme.colors.textPrimary,
    )
}
