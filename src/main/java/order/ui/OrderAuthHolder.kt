/*
 * Wraps an AuthService instance supplied at construction.
 */
package order.ui

import auth.AuthService

class OrderAuthHolder(private val authService: AuthService)
