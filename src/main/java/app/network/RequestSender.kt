package app.network

import network.NetworkConfig

/**
 * This class is responsible for building and sending the request to the server.
 */
interface RequestSender {

    /**
     * Building a request and sending it over a socket.
     *
     * @param request the body of the request
     * @param userAgent the user agent header
     *
     * @return true if successful, false otherwise
     */
    suspend fun send(request: Request, userAgent: String?): Boolean

    /**
     * Update the configuration of the request configuration at any time
     */
    fun updateConfig(newConfig: NetworkConfig)
}
