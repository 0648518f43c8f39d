/*
 * Forwards the authorization check to AuthService and returns its answer unchanged.
 */
package orders

import auth.AuthService

class AuthChecker(private val authService: AuthService) {
    fun isAuthorized(): Boolean {
        return authService.isAuthorized()
    }
}
