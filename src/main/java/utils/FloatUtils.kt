package utils

/** Number helpers for the feed's prices and cashback, which the server sends as floats. */
object FloatUtils {
    /** The whole part of [value], or null when there is none (null or not a number). */
    fun toIntOrNull(value: Double?): Int? = value?.takeUnless { it.isNaN() }?.toInt()
}
