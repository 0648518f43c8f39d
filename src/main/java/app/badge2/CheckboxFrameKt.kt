/*
 * Draws a closed vector path with both a fill and a 1.5-unit outline as a decorative 18 by 18 dp
 * image. Both colors key the remember block, so the vector is rebuilt only when one of them
 * changes.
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
fun CheckboxFrame(
    modifier: Modifier = Modifier,
    color: Color = Color.LightGray,
    borderColor: Color = Color.Black,
) {
    val imageVector = remember(color, borderColor) {
        // The viewport equals the default size, so one path unit is one dp unless the modifier
        // resizes the image.
        ImageVector.Builder(
            name = "UnwrapCheckbox",
            defaultWidth = 18.dp,
            defaultHeight = 18.dp,
            viewportWidth = 18f,
            viewportHeight = 18f
        ).apply {
            // curveToRelative points are offsets from the current point. For example, after the
            // curve ending at (9, 0.75), the relative end (2.0215, 0.079) lands at (11.0215,
            // 0.829), mirroring the absolute point (6.9785, 0.829) about x = 9.
            addPath(
                pathData = PathData {
                    moveTo(0.829f, 6.9785f)
                    curveTo(1.0274f, 4.3121f, 1.1309f, 3.3017f, 2.2163f, 2.2163f)
                    curveTo(3.3017f, 1.1309f, 4.3121f, 1.0274f, 6.9785f, 0.829f)
                    curveTo(7.6413f, 0.7797f, 8.322f, 0.75f, 9.0f, 0.75f)
                    curveToRelative(0.678f, 0.0f, 1.3587f, 0.0297f, 2.0215f, 0.079f)
                    curveToRelative(2.6664f, 0.1984f, 3.6768f, 0.302f, 4.7622f, 1.3873f)
                    curveToRelative(1.0854f, 1.0854f, 1.1889f, 2.0958f, 1.3873f, 4.7622f)
                    curveTo(17.2203f, 7.6413f, 17.25f, 8.322f, 17.25f, 9.0f)
                    curveToRelative(0.0f, 0.678f, -0.0297f, 1.3587f, -0.079f, 2.0215f)
                    curveToRelative(-0.1984f, 2.6664f, -0.3019f, 3.6768f, -1.3873f, 4.7622f)
                    curveToRelative(-1.0854f, 1.0854f, -2.0958f, 1.1889f, -4.7622f, 1.3873f)
                    curveTo(10.3587f, 17.2203f, 9.678f, 17.25f, 9.0f, 17.25f)
                    curveTo(8.322f, 17.25f, 7.6413f, 17.2203f, 6.9785f, 17.171f)
                    curveTo(4.3121f, 16.9726f, 3.3017f, 16.8691f, 2.2163f, 15.7837f)
                    curveTo(1.1309f, 14.6983f, 1.0274f, 13.6879f, 0.829f, 11.0215f)
                    curveTo(0.7797f, 10.3587f, 0.75f, 9.678f, 0.75f, 9.0f)
                    curveTo(0.75f, 8.322f, 0.7797f, 7.6413f, 0.829f, 6.9785f)
                    // The last curve already ends at the moveTo point, so close() leaves no gap.
                    // The 1.5 stroke is centred on the path, so at the extreme coordinates 0.75
                    // and 17.25 it reaches exactly 0 and 18, the viewport edges.
                    close()
                },
                fill = SolidColor(color),
                stroke = SolidColor(borderColor),
                strokeLineWidth = 1.5f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                pathFillType = PathFillType.NonZero
            )
        }.build()
    }
    // With a null content description, accessibility services skip this image.
    Image(
        painter = rememberVectorPainter(imageVector),
        contentDescription = null,
        modifier = modifier
    )
}
