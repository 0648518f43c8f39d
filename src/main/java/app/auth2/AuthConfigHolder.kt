/*
 * Holds a LocalConfigStore in a private field and exposes no members.
 */
package app.auth2

import auth.LocalConfigStore

internal class AuthConfigHolder(private val authConfig: LocalConfigStore)
