package animation

import kotlin.math.abs
import kotlin.math.ln

/**
 * Fling физика - вычисляет кривую замедления и позицию.
 */
internal object FlingCalculator {

    /**
     * There are 101 samples for t from 0 to 1 in steps of 0.01, so idx + 1 stays in range.
     */
    private val distanceTable = FloatArray(101)
    private val velocityTable = FloatArray(101)

    init {
        FlingTables.fill(distanceTable, velocityTable, 100)
    }

    /**
     * Вычислить коэффициенты флюинга.
     * @param time время относительно продолжительности
     * @return [FlingResult] с нормализованной позицией и коэффициентом скорости
     */
    fun getFlingCoefficients(time: Float): FlingResult {
        // Clamping keeps idx between 0 and 100.
        val t = time.coerceIn(0f, 1f)
        var position = 1f
        var velocity = 0f
        val resolution = 100f
        val idx = (t * resolution).toInt()

        // At t = 1, idx is 100 and the defaults hold: position 1 and velocity 0.
        if (idx < 100) {
            val prevT = idx / resolution
            val nextIdx = idx + 1
            val prevPos = distanceTable[idx]
            // Linear interpolation between neighbours; t = 0.234 gives idx 23 and blends samples
            // 23 and 24.
            velocity = (distanceTable[nextIdx] - prevPos) / (nextIdx / resolution - prevT)
            position = prevPos + (t - prevT) * velocity
        }

        return FlingResult(position, velocity)
    }

    /**
     * Вычислить логарифмическое соотношение замедления.
     */
    fun getDecelerationRatio(velocity: Float, friction: Float): Double =
        ln((abs(velocity) * 0.35f).toDouble() / friction)

    data class FlingResult(
        /** Нормализованная позиция относительно дистанции. */
        val distanceCoefficient: Float,
        /** Коэффициент скорости. */
        val velocityCoefficient: Float
    )
}
