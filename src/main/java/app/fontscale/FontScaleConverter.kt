package app.fontscale

import kotlin.math.abs
import kotlin.math.sign

/**
 * [ScaleConverter] implementation that converts between sp and dp using two piecewise-linear
 * lookup tables of matching, non-zero length.
 *
 * [fromSpValues] values must be sorted in ascending order, as they are searched with a binary search.
 */
class FontScaleConverter(
    private val fromSpValues: FloatArray,
    private val toDpValues: FloatArray,
) : ScaleConverter {

    init {
        require(fromSpValues.size == toDpValues.size && fromSpValues.isNotEmpty()) {
            "Array lengths must match and be nonzero"
        }
    }

    /**
     * The roles swap here, so toDpValues is binary-searched and must also be ascending.
     */
    override fun dpToSp(dp: Float): Float = interpolate(dp, toDpValues, fromSpValues)

    override fun spToDp(sp: Float): Float = interpolate(sp, fromSpValues, toDpValues)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is FontScaleConverter) return false
        return fromSpValues.contentEquals(other.fromSpValues) &&
            toDpValues.contentEquals(other.toDpValues)
    }

    /**
     * Content-based hashing matches the content-based equals.
     */
    override fun hashCode(): Int = fromSpValues.contentHashCode() * 31 + toDpValues.contentHashCode()

    override fun toString(): String = "FontScaleConverter{" +
        "fromSpValues=${fromSpValues.contentToString()}" +
        ", toDpValues=${toDpValues.contentToString()}" +
        "}"

    companion object {
        /**
         * Maps [sourceValue] from [sourceValues] onto [targetValues] by piecewise linear interpolation.
         * Values beyond the last table point are scaled by the ratio of the last pair.
         */
        private fun interpolate(
            sourceValue: Float,
            sourceValues: FloatArray,
            targetValues: FloatArray,
        ): Float {
            val absValue = abs(sourceValue)

            // The lookup uses the magnitude and the sign is reapplied, so -12 maps to the negation
            // of what 12 maps to.
            val result = sign(sourceValue) * run {
                val index = sourceValues.binarySearch(absValue)
                when {
                    index >= 0 -> targetValues[index]
                    else -> {
                        // binarySearch returns -(insertionPoint + 1) on a miss; insertionPoint is
                        // the index of the first larger element.
                        val insertionPoint = -(index + 1)
                        when {
                            // Past the last point the ratio is applied to the signed value directly.
                            insertionPoint - 1 >= sourceValues.size - 1 ->
                                return if (sourceValues.last() == 0f) {
                                    // A last source value of 0 would divide by zero.
                                    0f
                                } else {
                                    // For a last pair of 100→200, an input of 150 gives 300.
                                    sourceValue *
                                        (targetValues.last() / sourceValues.last())
                                }

                            // Below the first point, interpolation runs from the origin, so 0 maps
                            // to 0.
                            insertionPoint - 1 == -1 -> Interpolation.linearInterpolate(
                                0f,
                                targetValues[0],
                                0f,
                                sourceValues[0],
                                absValue,
                            )

                            else -> Interpolation.linearInterpolate(
                                targetValues[insertionPoint - 1],
                                targetValues[insertionPoint],
                                sourceValues[insertionPoint - 1],
                                sourceValues[insertionPoint],
                                absValue,
                            )
                        }
                    }
                }
            }
            return result
        }
    }
}
