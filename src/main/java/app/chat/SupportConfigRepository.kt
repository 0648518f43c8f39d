/*
 * Loads the support configuration over HTTP and turns it into domain objects. provide builds a GET
 * request for the config endpoint on the URL provider's host and port, runs it synchronously on
 * the API's OkHttp client, and leaves status handling and body parsing to the API's createFailure
 * and parseConfig. A successful result is then mapped service by service into a SupportConfig2,
 * while an ErrorResult is returned unchanged. Since execute blocks the calling thread, provide
 * should be called off the main thread.
 */
package app.chat

import app.chat.model.AuthFeature
import okhttp3.HttpUrl
import okhttp3.Request

internal class SupportConfigRepository(
    private val supportConfigApi: SupportConfigNetworkApi,
    private val mapper: EmptyHolder
) : ValueProvider<OptionalResult<SupportConfig2>> {

    override fun provide(): OptionalResult<SupportConfig2> {
        supportConfigApi.logger?.debug(message = "Config API: load config", tag = "SupportConfigNetworkApi")
        val authToken = supportConfigApi.userDataWrapper.userKey
        // The URL is https on the provider's host and port with path config-service/api/config and
        // query parameters productName, platformName ANDROID and version 3.11.0, the same version
        // string ChatViewModel logs.
        val accountUrl = HttpUrl.Builder()
            .scheme("https")
            .host(supportConfigApi.urlProvider.getHostNameOrDefault())
            .port(supportConfigApi.urlProvider.getPort())
            .addPathSegment("config-service")
            .addPathSegment("api")
            .addPathSegment("config")
            .addQueryParameter("productName", supportConfigApi.productId)
            .addQueryParameter("platformName", "ANDROID")
            .addQueryParameter("version", "3.11.0")
            .build()
        // The GET carries only JSON Content-Type and Accept headers.
        val request = Request.Builder()
            .url(accountUrl)
            .addHeader("Content-Type", "application/json")
            .addHeader("Accept", "application/json")
            .get()
            .build()

        // Any exception raised by logging, the call itself or parsing is caught here and returned
        // as an ErrorResult wrapping a ChatException.
        val optionalResult = try {
            supportConfigApi.logger?.debug(message =  request.describeRequest(), tag = "SupportConfigNetworkApi")
            // use closes the response and its body once the branch returns, even if parsing
            // throws.
            supportConfigApi.okHttpClient.newCall(request).execute().use { response ->
                supportConfigApi.logger?.debug(message =  response.toString(), tag = "SupportConfigNetworkApi")
                // Responses outside the 2xx range go to createFailure; only 2xx bodies are parsed.
                if (!response.isSuccessful) {
                    return@use supportConfigApi.createFailure(response)
                } else {
                    return@use supportConfigApi.parseConfig(response)
                }
            }
        } catch (e: Exception) {
            supportConfigApi.logger?.debug(
                message =  "Loading config error: ${e.stackTraceToString()}",
                tag = "SupportConfigNetworkApi"
            )
            ErrorResult(ChatException(e))
        }

        return when (optionalResult) {
            is SuccessResult2 -> {
                val supportConfigDto = optionalResult.data
                // Each service DTO is mapped field by field: a null serviceName stays null, a null
                // featureName becomes UNKNOWN_FEATURE, and a null authFeatures list leaves
                // groupWithFeatures null.
                val supportConfig = SupportConfig2(
                    services = supportConfigDto.services.map { service ->
                        SupportService(
                            serviceName = service.serviceName?.let { serviceName ->
                                when (serviceName) {
                                    // Service names map onto the same-named domain values; any
                                    // other value throws NoWhenBranchMatchedException outside the
                                    // try above, so provide itself throws.
                                    app.chat.model.ServiceName.APPEALS -> ServiceName.APPEALS
                                    app.chat.model.ServiceName.CALLS -> ServiceName.CALLS
                                    app.chat.model.ServiceName.CHAT -> ServiceName.CHAT
                                    app.chat.model.ServiceName.SUPPORT -> ServiceName.SUPPORT
                                    else -> throw NoWhenBranchMatchedException()
                                }
                            },
                            groupWithFeatures = service.groupWithFeatures.authFeatures?.map { authFeatureDto ->
                                AuthFeatureState(
                                    feature = authFeatureDto.featureName?.let { authFeature ->
                                        when (authFeature) {
                                            // Each auth feature maps to the same-named Feature,
                                            // with isEnabled passed through as is.
                                            AuthFeature.SEND_FILE -> Feature.SEND_FILE
                                            AuthFeature.SEND_LOGS -> Feature.SEND_LOGS
                                            AuthFeature.SEND_MESSAGE -> Feature.SEND_MESSAGE
                                            AuthFeature.SHOULD_CLEAR_HISTORY_DB -> Feature.SHOULD_CLEAR_HISTORY_DB
                                            AuthFeature.SHOULD_SHOW_OPERATOR_NAME_AND_AVATAR -> Feature.SHOULD_SHOW_OPERATOR_NAME_AND_AVATAR
                                            AuthFeature.CAN_SEND_STATUS_ONLINE -> Feature.CAN_SEND_STATUS_ONLINE
                                            AuthFeature.CAN_SEND_STATUS_TYPING -> Feature.CAN_SEND_STATUS_TYPING
                                            else -> throw NoWhenBranchMatchedException()
                                        }
                                    } ?: Feature.UNKNOWN_FEATURE,
                                    isEnabled = authFeatureDto.isEnabled
                                )
                            }?.let {
                                // An empty but non-null feature list still yields a
                                // GroupWithFeatures with no entries.
                                GroupWithFeatures(it)
                            }
                        )
                    }
                )
                SuccessResult2(supportConfig)
            }
            is ErrorResult -> optionalResult

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
