/*
 * Wraps a user's nickname string as its own type, with no checks.
 */
package app.model3

@JvmInline
public value class UserNickname(val name: String)
