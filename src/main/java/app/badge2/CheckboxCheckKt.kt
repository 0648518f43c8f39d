/*
 * Draws one filled vector path as a decorative image in a caller-chosen color. The ImageVector is
 * built inside remember and handed to rememberVectorPainter, so recomposing with the same color
 * reuses the existing vector instead of rebuilding the path.
 */
package app.badge2

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathData
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.unit.dp

@Composable
fun CheckboxCheck(
    modifier: Modifier = Modifier,
    color: Color = Color.LightGray,
) {
    // Keyed on color only: a new color rebuilds the vector, while a new modifier does not.
    val imageVector = remember(color) {
        // The viewport equals the default size (9 by 7), so one path unit maps to one dp at the
        // default size. A modifier that sets another size scales the drawing to fit.
        ImageVector.Builder(
            name = "CheckboxCheck",
            defaultWidth = 9.dp,
            defaultHeight = 7.dp,
            viewportWidth = 9f,
            viewportHeight = 7f
        ).apply {
            // The path is closed and given only a fill brush with EvenOdd, so it appears as a
            // solid shape with no outline.
            addPath(
                pathData = PathData {
                    moveTo(8.20688f, 2.20711f)
                    curveTo(8.5974f, 1.81658f, 8.5974f, 1.18342f, 8.20688f, 0.79289f)
                    curveTo(7.81635f, 0.40237f, 7.18319f, 0.40237f, 6.79267f, 0.79289f)
                    lineTo(2.99977f, 4.58579f)
                    lineTo(1.70688f, 3.29289f)
                    curveTo(1.31635f, 2.90237f, 0.68319f, 2.90237f, 0.29266f, 3.29289f)
                    curveTo(-0.09786f, 3.68342f, -0.09786f, 4.31658f, 0.29266f, 4.70711f)
                    lineTo(2.29266f, 6.70711f)
                    curveTo(2.68319f, 7.09763f, 3.31635f, 7.09763f, 3.70688f, 6.70711f)
                    lineTo(8.20688f, 2.20711f)
                    close()
                },
                pathFillType = PathFillType.EvenOdd,
                fill = SolidColor(color),
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter
            )
        }.build()
    }
    // contentDescription is null, so accessibility services treat this image as decorative.
    Image(
        painter = rememberVectorPainter(imageVector),
        contentDescription = null,
        modifier = modifier
    )
}
