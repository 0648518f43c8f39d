/*
 * Draws an empty circular disc with a 1.5 dp outline. The modifier has no default and the Box has
 * no children, so the caller's modifier must supply the size.
 */
package app.badge2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun CheckboxCircleFrame(
    modifier: Modifier,
    background: Color = Color.LightGray,
    border: Color = Color.Black,
) {
    // clip comes before background so the fill is cut to the circle, and the border uses the same
    // CircleShape so the outline follows that edge.
    Box(
        modifier = modifier
            .clip(CircleShape)
            .background(background)
            .border(
                width = 1.5.dp,
                color = border,
                shape = CircleShape
            ),
        contentAlignment = Alignment.Center
    ) {}
}
