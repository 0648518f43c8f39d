package app.chat

import com.google.gson.Gson
import com.google.gson.t_2
import ea.B_2
import ea.D_2
import ea.v_2
import ea.z_2
import java.io.IOException
import support.Logger
import app.chat.model.AppealCloseDto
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
        val urlBuilder = v_2.a_2()
            .r("https")
            .h(urlProvider.hostName)
            .b("my-appeals")
            .b("api")
            .b("appeals")
            .c("serviceName", productId)

        // A null page leaves the page parameter out entirely instead of sending an empty value.
        page?.let {
            urlBuilder.c("page", it.toString())
        }

        val requestUrl = urlBuilder.d()

        return B_2.a_2()
            .m(requestUrl)
            .a("Content-Type", "application/json")
            .a("Accept", "application/json")
            .d()
            .b()
    }


    /**
     * Метод загрузки пакета апеллиций
     * @param request запрос для подгрузки страниц
     */
    fun loadAppeals(request: B_2): OptionalResult {
        // Only IOException is caught here; any other exception reaches the caller.
        return try {
            logger?.debug(tag = TAG, message = request.describeRequest())
            // use closes the response on every branch, including parse failures.
            okHttpClient.a(request).execute().use { response ->
                logger?.debug(tag = TAG, message = "$response")

                // The body is read only in the parse branch; the error branch uses only s().
                if (!response.P()) {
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
                    e = e,
                    type = 2,
                )
            )
        }
    }


    /**
     * Метод закрытия аппеляции
     * @param request запрос на закрытие аппеляции
     */
    fun closeAppeal(request: B_2): OptionalResult {
        return try {
            logger?.debug(tag = TAG, message = request.describeRequest())
            okHttpClient.a(request).execute().use { response ->
                logger?.debug(tag = TAG, message = "$response")

                if (!response.P()) {
                    // Only a 401 maps to UnauthorizedException; every other value becomes
                    // ChatException type 2.
                    if (response.s() == 401) {
                        logger?.debug(tag = TAG, message = "Appeal closing error: Unauthorized")
                        ErrorResult(
                            UnauthorizedException(
                                cause = Exception(response.s().toString()),
                            )
                        )
                    } else {
                        logger?.debug(tag = TAG, message = "Appeal closing error: ${response.s()}")
                        ErrorResult(
                            ChatException(
                                e = Exception(response.s().toString()),
                                type = 2,
                            )
                        )
                    }
                } else {
                    // If the body string is null or empty, Gson returns null and SuccessResult2
                    // carries null.
                    try {
                        SuccessResult2(
                            result = gson.fromJson(
                                response.a()?.string(),
                                AppealCloseDto::class.java
                            ),
                        )
                    } catch (e: t_2) {
                        logger?.debug(tag = TAG, message = "Appeal closing error: ${e.stackTraceToString()}")
                        ErrorResult(
                            ChatException(
                                e = Exception(e),
                                type = 2,
                            )
                        )
                    }
                }
            }
        } catch (e: IOException) {
            logger?.debug(tag = TAG, message = "Loading appeals error: ${e.stackTraceToString()}")
            ErrorResult(
                ChatException(
                    e = e,
                    type = 2,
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
        return if (response.s() == 401) {
            logger?.debug(tag = TAG, message = "Loading appeals error: Unauthorized")
            ErrorResult(
                UnauthorizedException(
                    cause = Exception(response.s().toString()),
                )
            )
        } else {
            logger?.debug(tag = TAG, message = "Loading appeals error: ${response.s()}")
            ErrorResult(
                ChatException(
                    e = Exception(response.s().toString()),
                    type = 2,
                )
            )
        }
    }

    /**
     * Метод обработки успешного ответа от сервера на запрос с загрузкой страницы, включающий мапинг json'а в
     * список [AppealDto]
     * @param response успешный ответ от сервера на запрос с загрузкой страницы
     */
    private fun parseAppealsResponse(response: D_2): OptionalResult {
        // On a null or empty body, !! throws NullPointerException, which neither this catch nor
        // loadAppeals handles.
        return try {
            val appealsDto: Array<AppealDto> = gson.fromJson(
                response.a()?.string(),
                Array<AppealDto>::class.java,
            )!!
            // The array is turned into a List because the result exposes a List.
            SuccessResult2(
                result = appealsDto.toList()
            )
        } catch (e: t_2) {
            logger?.debug(tag = TAG, message = "Loading appeals error: ${e.stackTraceToString()}")
            ErrorResult(
                ChatException(
                    e = Exception(e),
                    type = 2,
                )
            )
        }
    }

}
