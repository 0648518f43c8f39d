/*
 * Builds the design system's screen on the material3 Scaffold. The container is transparent, so
 * whatever is drawn behind the screen shows through. The top bar is one Box whose optional button
 * and title overlap by alignment rather than sitting in a row. Scaffold measures that bar and
 * passes its height to content as PaddingValues.
 */
package scaffold

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.badge2.DesignSystemTheme as GranatTheme

/**
 * A screen of the design system: a 52dp top bar with [leftButton] at its start and [title] in its
 * middle, over [content], which gets the padding that keeps it below the bar.
 */
@Composable
fun GranatScaffold(
    modifier: Modifier = Modifier,
    title: String? = null,
    leftButton: (@Composable () -> Unit)? = null,
    content: @Composable (PaddingValues) -> Unit,
) {
    Scaffold(
        modifier = modifier,
        containerColor = Color.Transparent,
        topBar = {
            Box(modifier = Modifier.fillMaxWidth().heightIn(min = 52.dp)) {
                // The button sits 20dp in from the start; with no button, nothing is drawn there.
                leftButton?.let {
                    Box(modifier = Modifier.align(Alignment.CenterStart).padding(horizontal = 20.dp)) { it() }
                }
                title?.let {
                    // The 60dp side padding keeps the centred title clear of the button's area on
                    // both sides, and a long title is cut to one line with an ellipsis.
                    Text(
                        text = it,
                        modifier = Modifier.align(Alignment.Center).padding(horizontal = 60.dp),
                        color = GranatTheme.colors.textPrimary,
                        style = GranatTheme.typography.action.medium,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        },
        content = content,
    )
}
