/*
 * Caches one id token under a lock. A missing token or forceRefresh calls the provider again, and
 * a failed Result stores null.
 */
package app.chat

class IdTokenCache(@JvmField val idTokenProvider: () -> Result<String>) {

    @JvmField
    var token: String? = null

    fun getIdToken(forceRefresh: Boolean): String? {
        synchronized(this) {
            val cached = token
            if (cached == null || forceRefresh) {
                token = idTokenProvider().getOrNull()
            }
            return token
        }
    }
}
