package platform

/**
 * Network state for screens that show an offline state instead of loading.
 */
interface NetworkService {
    var isOnline: Boolean

    val hasInternetCapability: Boolean

    fun isConnected(): Boolean = hasInternetCapability

    fun isNetworkAvailable(): Boolean = isConnected()
}
