/*
 * Carries the throwable of a failed outcome as a ChatSettings value.
 */
package app.chat

internal class ErrorResult2(
    val t: Throwable,
) : ChatSettings {
}
