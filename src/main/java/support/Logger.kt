/*
 * A logging contract with debug, error and warning levels, each taking the same optional
 * parameters.
 */
package support

interface Logger {

    /**
     * To pass args positionally, callers must also supply all three preceding parameters.
     */
    fun debug(
        throwable: Throwable? = null,
        message: String? = null,
        tag: String? = null,
        vararg args: Any?
    )

    fun error(
        throwable: Throwable? = null,
        message: String? = null,
        tag: String? = null,
        vararg args: Any?
    )

    fun warning(
        throwable: Throwable? = null,
        message: String? = null,
        tag: String? = null,
        vararg args: Any?
    )
}
