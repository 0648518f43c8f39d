/*
 * Declares a Retrofit suspend call that posts a CountMessagesRequest to the versioned
 * messages/count path and parses the body as CountMessagesResponse.
 */
package ru.telvolin.push.data.network.api

import androidx.annotation.Keep
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import ru.telvolin.push.unc.data.network.CountMessagesRequest
import ru.telvolin.push.unc.data.network.CountMessagesResponse

@Keep
interface UncApi {
    /**
     * Unlike the other APIs here, the body is typed, so Retrofit's converter must be able to map
     * the server JSON onto CountMessagesResponse.
     */
    @POST("{version}/messages/count")
    suspend fun count(
        @Body request: CountMessagesRequest,
        @Path("version") version: String = "v1"
    ): Response<CountMessagesResponse>
}
