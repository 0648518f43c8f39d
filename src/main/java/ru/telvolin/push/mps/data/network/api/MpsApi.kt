/*
 * Declares the Retrofit endpoints of MPS. A token is requested or renewed, and is then sent to
 * fetch pending messages. A separate call acknowledges messages. Each call is a POST whose path
 * begins with a version segment, which defaults to v1. Each returns the raw Response, so callers
 * check the status code and a possibly null body themselves.
 */
package ru.telvolin.push.mps.data.network.api

import androidx.annotation.Keep
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import ru.telvolin.push.mps.data.network.entities.GetMpsTokenRequest
import ru.telvolin.push.mps.data.network.entities.GetMpsTokenResponse
import ru.telvolin.push.mps.data.network.entities.MessageFetchRequest
import ru.telvolin.push.mps.data.network.entities.MessageFetchResponse
import ru.telvolin.push.mps.domain.model.MessageAckRequest

/**
 * MPS, the push server's own delivery channel that the app polls when FCM is not at hand.
 */
@Keep
interface MpsApi {
    /**
     * Resolves to v1/mps/token by default. The request's token is null when none is held yet.
     */
    @POST("{version}/mps/token")
    suspend fun requestOrUpdateMpsToken(
        @Body request: GetMpsTokenRequest,
        @Path("version") version: String = "v1"
    ): Response<GetMpsTokenResponse>

    /**
     * Sends the MPS token. A 401 here means the token was not accepted (see
     * MessageFetchResponse.errorMessagesByCode).
     */
    @POST("{version}/mps/messages")
    suspend fun fetchMessages(
        @Body request: MessageFetchRequest,
        @Path("version") version: String = "v1"
    ): Response<MessageFetchResponse>

    /**
     * The body type is Any, so only the status code and success flag carry meaning.
     */
    @POST("{version}/mps/ack")
    suspend fun ackMessages(
        @Body request: MessageAckRequest,
        @Path("version") version: String = "v1"
    ): Response<Any>
}
