/*
 * Renders a vertically stacked empty-state card made of an image, a title, a description and a
 * full-width button, centred horizontally and separated by fixed gaps. Colours and text styles
 * come from the design system theme. The button's size is fixed to medium, while its visual type
 * and click action come from the caller.
 */
package app.ui.emptycard

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import app.badge2.DesignSystemTheme as AppTheme
import app.badge2.Button
import design.enums.ButtonSize
import design.enums.ButtonTypeState

@Composable
fun EmptyCard(
    modifier: Modifier = Modifier,
    painter: Painter,
    title: String,
    description: String,
    buttonText: String,
    buttonTypeState: ButtonTypeState,
    onButtonClick: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // contentDescription is null, so accessibility services treat the image as decorative.
        Image(
            painter = painter,
            contentDescription = null
        )
        Spacer(Modifier.height(16.dp))
        Text(
            text = title,
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.header.main
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = description,
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.paragraph.regular
        )
        Spacer(Modifier.height(16.dp))
        // fillMaxWidth makes the button take the full width offered to the column, which also
        // stretches the column to that width.
        Button(
            text = buttonText,
            onButtonClick,
            size = ButtonSize.MEDIUM,
            typeState = buttonTypeState,
            modifier = Modifier.fillMaxWidth()
        )
    }
}
