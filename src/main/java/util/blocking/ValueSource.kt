package util.blocking

/**
 * Gives the signed-in user's id token, or a failure when there is none.
 */
interface ValueSource {
    fun getValue(): Result<String>
}

/**
 * An id token source that can also refresh the token, blocking the caller until it is done.
 */
interface BlockingValueSource : ValueSource {
    /** The id token of the stored session. */
    fun loadIdToken(): Result<String>

    /** Refreshes the session and gives its new id token. */
    fun takeValue(): Result<String>

    override fun getValue(): Result<String> = loadIdToken()
}
