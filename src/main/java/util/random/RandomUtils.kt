package util.random

import kotlin.math.pow

object RandomUtils {
    val instance: RandomUtils get() = this

    /** A new [uniqueId] on each read. */
    val uniqueId: String get() = uniqueId()

    /**
     * Generates a random n-digit integer in the specific range
     *
     * @param length number of digits of the smallest number that can be generated
     * @param max largest number that can be generated. Raised above the smallest n-digit number when not larger than it
     * @param isPositive If false, the generated number is negated
     */
    fun randomInt(
        length: Int = 9,
        max: Int = 922337202,
        isPositive: Boolean = true,
    ): Int {
        // A negative length counts as one digit. A length of zero gives a lower bound of 0,
        // because 10^-1 truncates to 0.
        val digitNumber = if (length < 0) 1 else length
        val digitsAsFloat = 10.toDouble().pow((digitNumber - 1).toDouble())
        val maxNumber = max.run {
            when {
                isPositive && (this > Int.MAX_VALUE) ->
                    Int.MAX_VALUE

                !isPositive && (this < Int.MIN_VALUE) ->
                    Int.MIN_VALUE

                else ->
                    if (this > digitsAsFloat) {
                        this
                    } else {
                        // When max does not exceed the lower bound, the range becomes
                        // lower..lower+1. For example, length 3 with max 50 gives 100..101.
                        digitsAsFloat.toInt().inc()
                    }
            }
        }
        // Both bounds are inclusive. The defaults give 100000000..922337202, so the result is
        // always nine digits.
        val randomNumber = (digitsAsFloat.toInt()..maxNumber).random()
        return if (isPositive) {
            randomNumber
        } else {
            randomNumber * -1
        }
    }

    /**
     * A length of zero or less gives an empty string.
     */
    fun randomAlphanumeric(length: Int): String {
        val alphanumericChars = ('A'..'Z') + ('a'..'z') + ('0'..'9')
        return (1..length)
            .map { alphanumericChars.random() }
            .joinToString("")
    }

    /**
     * The default nine-digit randomInt followed by epoch seconds.
     */
    fun uniqueId(): String = "${randomInt()}${System.currentTimeMillis() / 1000}"
}
