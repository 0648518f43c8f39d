/*
 * Draws a small horizontal bar with fully rounded ends, filled with the given colour, as the minus
 * mark of an indeterminate checkbox. It builds the shape once per colour as a vector image. It
 * then draws that image through a vector painter, with no content description.
 */
package app.badge2

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.unit.dp

// Minus glyph drawn inside a checkbox in the indeterminate state.
@Composable
fun CheckboxIndetermination(modifier: Modifier = Modifier, color: Color = Color.LightGray) {
    // Keyed on colour because the fill is part of the built vector, so a new colour rebuilds it
    // and the same colour reuses it.
    val img = remember(color) {
        // The 8 by 2 viewport equals the 8 by 2 dp default size, and Checkbox's sizes of 8x2 and
        // 8.8x2.2 dp scale both axes equally, so the ends stay round.
        ImageVector.Builder(
            name = "CheckboxMinus",
            defaultWidth = 8.dp,
            defaultHeight = 2.dp,
            viewportWidth = 8f,
            viewportHeight = 2f,
        ).addPath(
            pathData = PathBuilder().apply {
                // Starts at the top edge, one unit in from the left, so the left end cap has
                // radius 1, half the height.
                moveTo(1.0f, 0.0f)
                // The two curves with offset 0.44772 from the corner approximate quarter circles
                // of radius 1, forming the round left end.
                curveTo(0.44772f, 0.0f, 0.0f, 0.44772f, 0.0f, 1.0f)
                curveTo(0.0f, 1.55228f, 0.44772f, 2.0f, 1.0f, 2.0f)
                horizontalLineTo(7.0f)
                // Mirrors the left end around x = 7 to round the right end.
                curveTo(7.55228f, 2.0f, 8.0f, 1.55229f, 8.0f, 1.0f)
                curveTo(8.0f, 0.44772f, 7.55228f, 0.0f, 7.0f, 0.0f)
                lineTo(1.0f, 0.0f)
                close()
            }.nodes,
            pathFillType = PathFillType.EvenOdd,
            name = "",
            fill = SolidColor(color),
            fillAlpha = 1.0f,
            stroke = null,
            strokeAlpha = 1.0f,
            strokeLineWidth = 0.0f,
            strokeLineCap = StrokeCap.Butt,
            strokeLineJoin = StrokeJoin.Miter,
            strokeLineMiter = 4.0f
        ).build()
    }

    // No content description, since the parent Checkbox sets its own semantics for accessibility.
    Image(painter = rememberVectorPainter(img), null, modifier)
}
