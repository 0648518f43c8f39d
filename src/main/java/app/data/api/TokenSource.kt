/*
 * Fetches a token as a string, suspending until it arrives.
 */
package app.data.api

interface TokenSource {
    suspend fun fetchToken(): String
}
