/*
 * Wraps the app's version name as its own type, with no checks.
 */
package app.model3

@JvmInline
public value class AppVersion(val versionName: String)
