package app.model3

/**
 * The url is private, so code outside this class cannot read it back.
 */
@JvmInline
public value class FaqUrl(private val url: String) {
    /** The page's address, for the help screen. */
    val value: String
        get() = url

    companion object {
        /** The url as a FaqUrl holds it. */
        fun checkUrl(url: String): String = url

        /** The name the SDK config's binding builds a FaqUrl by. */
        fun of(url: String): FaqUrl = FaqUrl(url)
    }
}
