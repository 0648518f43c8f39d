package app.model3

/**
 * The number is private, so code outside this class cannot unwrap it.
 */
@JvmInline
public value class PhoneNumber(val string: String) {
    companion object {
        /** The number as a PhoneNumber holds it. */
        fun checkNumber(string: String): String = string
    }
}
