package app.ticket

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/**
 * Ticket outline with rounded corners and a notch cut into the top and bottom edges, ending
 * rightPadding plus cornerRadius in from the right side.
 */
class TicketShape : Shape {
    /**
     * Used as the side of each arc's bounding square, so the drawn corners have a 24dp radius.
     */
    private val cornerRadius = 48.dp
    /**
     * Each notch reaches half this depth, 8dp, into the shape.
     */
    private val notchHeight = 16.dp
    /**
     * Width of each notch; the top notch's deepest point sits at stubWidth / 2, 16dp, from either
     * end.
     */
    private val stubWidth = 32.dp
    private val rightPadding = 32.dp

    /**
     * Width must be at least 160dp (48 + 112) and height at least 48dp, otherwise straight
     * segments run backwards and the outline folds over itself.
     */
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density,
    ): Outline {
        return with(density) {
            // Converted on every call so the outline follows the current density.
            val curveRadius = cornerRadius.toPx()
            val inwardsCurveRadius = notchHeight.toPx()
            val rightPadding = rightPadding.toPx()
            val stubWidth = stubWidth.toPx()

            val path = Path().apply {
                reset()
                // start where the top left curve begins to curve
                moveTo(curveRadius, 0f)

                // start the indent
                lineTo(size.width - curveRadius - rightPadding - stubWidth, 0f)

                // draw the top indent
                cubicTo(
                    x1 = size.width - curveRadius - rightPadding - stubWidth + 6.dp.toPx(),
                    y1 = 1.dp.toPx() /* 1.dp height at top*/,
                    x2 = size.width - curveRadius - rightPadding - stubWidth + 8.dp.toPx(),
                    y2 = inwardsCurveRadius / 2 /* half of the indent*/,
                    x3 = size.width - curveRadius - rightPadding - stubWidth / 2,
                    y3 = inwardsCurveRadius / 2 /* half of the indent*/
                )

                // Mirrors the first curve about the notch centre, with control points 8dp and 6dp
                // in from the right end, returning to y = 0.
                cubicTo(
                    x1 = size.width - curveRadius - rightPadding - 8.dp.toPx(),
                    y1 = inwardsCurveRadius / 2 /* half of the indent*/,
                    x2 = size.width - curveRadius - rightPadding - 6.dp.toPx(),
                    y2 = 1.dp.toPx() /* 1.dp height at top*/,
                    x3 = size.width - curveRadius - rightPadding,
                    y3 = 0f
                )

                // finish top indent
                lineTo(size.width - curveRadius, 0f)

                // start top right corner
                arcTo(
                    rect = Rect(
                        Offset(size.width - curveRadius, 0f),
                        Size(curveRadius, curveRadius),
                    ),
                    startAngleDegrees = 270f,
                    sweepAngleDegrees = 90f,
                    forceMoveTo = false,
                )

                // finish top right corner, start bottom right
                lineTo(size.width, size.height - curveRadius)

                // bottom right corner
                arcTo(
                    rect = Rect(
                        Offset(
                            size.width - curveRadius,
                            size.height - curveRadius,
                        ),
                        Size(curveRadius, curveRadius),
                    ),
                    startAngleDegrees = 0f,
                    sweepAngleDegrees = 90f,
                    forceMoveTo = false,
                )

                // The bottom notch is drawn right to left, mirroring the top one.
                lineTo(size.width - curveRadius - rightPadding, size.height)

                // draw the bottom indent
                cubicTo(
                    x1 = size.width - curveRadius - rightPadding - 6.dp.toPx(),
                    y1 = size.height - 1.dp.toPx() /* 1.dp height at bottom*/,
                    x2 = size.width - curveRadius - rightPadding - 8.dp.toPx(),
                    y2 = size.height - inwardsCurveRadius / 2 /* half of the indent*/,
                    x3 = size.width - curveRadius - rightPadding - inwardsCurveRadius,
                    y3 = size.height - inwardsCurveRadius / 2 /* half of the indent*/,
                )

                // The first bottom curve ends notchHeight (16dp) left of the notch's right end,
                // matching the top notch's centre only while notchHeight equals stubWidth / 2.
                cubicTo(
                    x1 = size.width - curveRadius - rightPadding - stubWidth + 8.dp.toPx(),
                    y1 = size.height - inwardsCurveRadius / 2 /* half of the indent*/,
                    x2 = size.width - curveRadius - rightPadding - stubWidth + 6.dp.toPx(),
                    y2 = size.height - 1.dp.toPx() /* 1.dp height at bottom*/,
                    x3 = size.width - curveRadius - rightPadding - stubWidth,
                    y3 = size.height,
                )

                // finish bottom indent
                lineTo(curveRadius, size.height)

                // curve the bottom left back to where the curve begins
                arcTo(
                    rect = Rect(
                        Offset(x = 0f, y = size.height - curveRadius),
                        Size(curveRadius, curveRadius),
                    ),
                    startAngleDegrees = 90f,
                    sweepAngleDegrees = 90f,
                    forceMoveTo = false,
                )

                // finish off the left side
                lineTo(0f, curveRadius)

                // curve the top left back to where we started
                arcTo(
                    rect = Rect(Offset(x = 0f, y = 0f), Size(curveRadius, curveRadius)),
                    startAngleDegrees = 180f,
                    sweepAngleDegrees = 90f,
                    forceMoveTo = false,
                )
                // close the path
                close()
            }

            // Generic outline so clipping and borders follow the notches.
            Outline.Generic(path)
        }
    }
}
