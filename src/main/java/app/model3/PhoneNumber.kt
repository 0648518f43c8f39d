package app.model3

/**
 * The number is private, so code outside this class cannot unwrap it.
 */
@JvmInline
public value class PhoneNumber(private val string: String)
