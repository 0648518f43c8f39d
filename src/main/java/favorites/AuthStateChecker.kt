/*
 * Exposes the AuthService authorization flag, read anew on every access.
 */
package favorites

import auth.AuthService

class AuthStateChecker(
    private val authService: AuthService
) {
    val isAuthorized
        get() = authService.isAuthorized()
}
