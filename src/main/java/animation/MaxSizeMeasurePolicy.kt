/*
 * Lays out all children stacked at the top-left corner. Sizes itself to the largest child width
 * and the largest child height, and stores that size in the shared AnimationScope. Intrinsic
 * queries likewise return the largest child value, or 0 when there are no children. Once a
 * lookahead pass has run, only lookahead measurements update the stored size. Before that, every
 * pass updates it.
 */
package animation

import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import kotlin.math.max

/**
 * MeasurePolicy, который берёт наибольший размер среди дочерних элементов
 * и сохраняет его в scope.
 */
internal class MaxSizeMeasurePolicy(
    private val animScope: AnimationScope
) : MeasurePolicy {

    /**
     * Set to true after the first lookahead pass and never reset, so later main passes stop
     * overwriting the stored size.
     */
    private var hasLookaheadSize: Boolean = false

    override fun IntrinsicMeasureScope.maxIntrinsicWidth(
        measurables: List<IntrinsicMeasurable>, height: Int
    ): Int = measurables.maxOfOrNull { it.maxIntrinsicWidth(height) } ?: 0
    override fun IntrinsicMeasureScope.maxIntrinsicHeight(
        measurables: List<IntrinsicMeasurable>, width: Int
    ): Int = measurables.maxOfOrNull { it.maxIntrinsicHeight(width) } ?: 0
    override fun IntrinsicMeasureScope.minIntrinsicHeight(
        measurables: List<IntrinsicMeasurable>, width: Int
    ): Int = measurables.maxOfOrNull { it.minIntrinsicHeight(width) } ?: 0
    override fun IntrinsicMeasureScope.minIntrinsicWidth(
        measurables: List<IntrinsicMeasurable>, height: Int
    ): Int = measurables.maxOfOrNull { it.minIntrinsicWidth(height) } ?: 0

    override fun MeasureScope.measure(
        measurables: List<Measurable>, constraints: Constraints
    ): MeasureResult {
        val placeables = measurables.map { it.measure(constraints) }
        // The fold starts from the first child's width, so no children gives 0. For example,
        // widths 40 and 60 give 60. Width and height are maximised separately.
        val width = placeables.fold(placeables.firstOrNull()?.width ?: 0) { acc, p ->
            max(acc, p.width)
        }
        val height = placeables.fold(placeables.firstOrNull()?.height ?: 0) { acc, p ->
            max(acc, p.height)
        }

        // Сохранить измеренный размер в scope
        if (isLookingAhead) {
            hasLookaheadSize = true
            animScope.sizeState.value = IntSize(width, height)
        } else if (!hasLookaheadSize) {
            // Пока не было lookahead-прохода — обновляем при каждом измерении
            animScope.sizeState.value = IntSize(width, height)
        }

        return layout(width, height) {
            // Every child is placed at (0, 0), so smaller children overlap the top-left of the
            // largest.
            placeables.forEach { it.place(0, 0) }
        }
    }
}
