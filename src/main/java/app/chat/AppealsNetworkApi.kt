package app.chat

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException as t_2
import okhttp3.HttpUrl as v_2
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient as z_2
import okhttp3.Request as B_2
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response as D_2
import java.io.IOException
import support.Logger
import app.chat.model.AppealCloseOperationDto as AppealCloseDto
import app.chat.model.AppealOperation
import app.chat.model.AppealOperationDto
import app.chat.model.AppealDto

/**
 * IO failures, non-success responses and parse errors come back as ErrorResult instead of
 * exceptions.
 */
class AppealsNetworkApi(
    private val okHttpClient: z_2,
    private val gson: Gson,
    private val idTokenRepository: IdTokenCache,
    private val urlProvider: ChatServerEnvironment,
    private val productId: String,
    private val logger: Logger?,
) {

    //region Fields

    private companion object {

        private const val TAG = "AppealsNetworkApi"
    }

    /**
     * Volatile, so a write on one thread is seen by readers on other threads.
     */
    @Volatile
    var closed = false

    //endregion

    /**
     * Метод для построении запросного эндпоинта '/my-appeals/api/appeals?serviceName={productId}&page={page}'
     * @param page порядковый номер страницы, с которой будет происходить загрузка
     */
    fun buildPageRequest(page: Int?): B_2 {


        // Path segments are added in call order, so reordering the b() calls changes the path.
        val urlBuilder = v_2.Builder()
            .scheme("https")
            .host(urlProvider.getHostNameOrDefault())
            .port(urlProvider.getPort())
            .addPathSegment("my-appeals")
            .addPathSegment("api")
            .addPathSegment("appeals")
            .addQueryParameter("serviceName", productId)

        // A null page leaves the page parameter out entirely instead of sending an empty value.
        page?.let {
            urlBuilder.addQueryParameter("page", it.toString())
        }

        val requestUrl = urlBuilder.build()

        return B_2.Builder()
            .url(requestUrl)
            .addHeader("Content-Type", "application/json")
            .addHeader("Accept", "application/json")
            .get()
            .build()
    }

    /** The first page of the user's appeals. */
    fun loadAppeals(): OptionalResult<List<AppealDto>> = loadAppeals(buildPageRequest(null))

    /** The given page of the user's appeals. */
    fun loadNextAppeals(page: Int): OptionalResult<List<AppealDto>> = loadAppeals(buildPageRequest(page))

    /**
     * Closes the appeal [number] with the user's [comment]: a CLOSE operation posted to the
     * appeal's address.
     */
    internal fun closeAppeal(number: String, comment: String?): OptionalResult<AppealCloseDto> {
        val url = buildPageRequest(null).url.newBuilder()
            .removeAllQueryParameters("serviceName")
            .addPathSegment(number)
            .build()
        val body = gson.toJson(AppealOperationDto(AppealOperation.CLOSE, comment, productId))
        return closeAppeal(
            B_2.Builder()
                .url(url)
                .addHeader("Accept", "application/json")
                .post(body.toRequestBody("application/json".toMediaType()))
                .build()
        )
    }


    /**
     * Метод загрузки пакета апеллиций
     * @param request запрос для подгрузки страниц
     */
    fun loadAppeals(request: B_2): OptionalResult<List<AppealDto>> {
        // Only IOException is caught here; any other exception reaches the caller.
        return try {
            logger?.debug(tag = TAG, message = request.describeRequest())
            // use closes the response on every branch, including parse failures.
            okHttpClient.newCall(request).execute().use { response ->
                logger?.debug(tag = TAG, message = "$response")

                // The body is read only in the parse branch; the error branch uses only s().
                if (!response.isSuccessful) {
                    handleLoadResponse(response)
                } else {
                    parseAppealsResponse(response)
                }
            }
        } catch (e: IOException) {
            logger?.debug(tag = TAG, message = "Loading appeals error: ${e.stackTraceToString()}")
            // Transport failures get the same ChatException type 2 as HTTP and parse errors.
            ErrorResult(
                ChatException(
                    e,
                    2,
                )
            )
        }
    }


    /**
     * Метод закрытия аппеляции
     * @param request запрос на закрытие аппеляции
     */
    internal fun closeAppeal(request: B_2): OptionalResult<AppealCloseDto> {
        return try {
            logger?.debug(tag = TAG, message = request.describeRequest())
            okHttpClient.newCall(request).execute().use { response ->
                logger?.debug(tag = TAG, message = "$response")

                if (!response.isSuccessful) {
                    // Only a 401 maps to UnauthorizedException; every other value becomes
                    // ChatException type 2.
                    if (response.code == 401) {
                        logger?.debug(tag = TAG, message = "Appeal closing error: Unauthorized")
                        ErrorResult(
                            DefaultPageConfig()
                        )
                    } else {
                        logger?.debug(tag = TAG, message = "Appeal closing error: ${response.code}")
                        ErrorResult(
                            ChatException(
                                Exception(response.code.toString()),
                                2,
                            )
                        )
                    }
                } else {
                    // If the body string is null or empty, Gson returns null and SuccessResult2
                    // carries null.
                    try {
                        SuccessResult2(
                            gson.fromJson(
                                response.body?.string(),
                                AppealCloseDto::class.java
                            ),
                        )
                    } catch (e: t_2) {
                        logger?.debug(tag = TAG, message = "Appeal closing error: ${e.stackTraceToString()}")
                        ErrorResult(
                            ChatException(
                                Exception(e),
                                2,
                            )
                        )
                    }
                }
            }
        } catch (e: IOException) {
            logger?.debug(tag = TAG, message = "Loading appeals error: ${e.stackTraceToString()}")
            ErrorResult(
                ChatException(
                    e,
                    2,
                )
            )
        }
    }

    /**
     * Метод обработки не успешного ответа от сервера на запрос с загрузкой страницы
     * @param response не успешный ответ от сервера
     */
    private fun handleLoadResponse(response: D_2): ErrorResult {
        // A 401 is kept apart as UnauthorizedException so callers can tell it from other failures;
        // the value travels as the cause message.
        return if (response.code == 401) {
            logger?.debug(tag = TAG, message = "Loading appeals error: Unauthorized")
            ErrorResult(
                DefaultPageConfig()
            )
        } else {
            logger?.debug(tag = TAG, message = "Loading appeals error: ${response.code}")
            ErrorResult(
                ChatException(
                    Exception(response.code.toString()),
                    2,
                )
            )
        }
    }

    /**
     * Метод обработки успешного ответа от сервера на запрос с загрузкой страницы, включающий мапинг json'а в
     * список [AppealDto]
     * @param response успешный ответ от сервера на запрос с загрузкой страницы
     */
    private fun parseAppealsResponse(response: D_2): OptionalResult<List<AppealDto>> {
        // On a null or empty body, Gson returns null and the result is an ErrorResult.
        return try {
            val appealsDto: Array<AppealDto> = gson.fromJson(
                response.body?.string(),
                Array<AppealDto>::class.java,
            ) ?: return ErrorResult(
                ChatException(
                    Exception("Empty response body"),
                    2,
                )
            )
            // The array is turned into a List because the result exposes a List.
            SuccessResult2(
                appealsDto.toList()
            )
        } catch (e: t_2) {
            logger?.debug(tag = TAG, message = "Loading appeals error: ${e.stackTraceToString()}")
            ErrorResult(
                ChatException(
                    Exception(e),
                    2,
                )
            )
        }
    }

}
