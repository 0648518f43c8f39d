package ru.telvolin.profile

import android.content.Context
import ru.dortavo.mtsliveapp.R
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import sdkapi.SdkSessionApi as CashbackSdkInterface
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import ru.telvolin.profile.core.http.error.ErrorType
import ru.telvolin.profile.core.http.error.ErrorMapper
import ru.telvolin.profile.core.http.exception.HttpException2 as HttpResponseException
import ru.telvolin.profile.core.http.request.HttpMethod
import ru.telvolin.profile.core.http.request.PatchBody as JsonPatchBody
import ru.telvolin.profile.core.http.request.JsonPatchBuilder
import ru.telvolin.profile.core.http.request.PatchOp as JsonPatchOp
import ru.telvolin.profile.core.http.request.PatchData as JsonPatchOperation
import ru.telvolin.profile.core.http.request.RequestBuilder
import ru.telvolin.profile.core.metrica.MetricaEventFactory
import ru.telvolin.profile.core.metrica.ProfileAnalyticEventListener
import ru.telvolin.profile.data.AccessTokenSource
import ru.telvolin.profile.data.ApiConfig
import ru.telvolin.profile.data.IdTokenProvider
import ru.telvolin.profile.data.api.ApiSuccess
import ru.telvolin.profile.data.api.ProfileApiImpl
import ru.telvolin.profile.data.api.ResultError
import ru.telvolin.profile.data.api.Result as ApiResult
import ru.telvolin.profile.data.api.model.ErrorDetails
import ru.telvolin.profile.data.api.model.userinfo.AvatarResponse
import ru.telvolin.profile.data.api.model.userinfo.UserInfoResponse
import ru.telvolin.profile.data.model.OrganizationType
import ru.telvolin.profile.data.model.ProfileUser
import ru.telvolin.profile.data.model.UserAddress
import ru.telvolin.profile.ui.allApps.ProfileAllServicesFragment
import ru.telvolin.profile.utils.getBuildConfigField
import ru.telvolin.profile.utils.DefaultLogger
import ru.telvolin.profile.utils.ILogger
import ru.telvolin.profile.utils.ProfileLogger
import ru.telvolin.profile.view.BottomSheetContainer

/**
 * Single entry point for the host app: init stores configuration and base URLs in ProfileSdk and
 * ApiConfig, and the other methods read that shared state. So init is expected to run before
 * getUser, uploadAvatar, updateGivenName or showAllServices use ProfileSdk.repository and
 * ApiConfig.apiBaseUrl.
 */
object MtsProfile {
    /**
     * Settings handed to ProfileSdk.init. Only accessTokenSource is required. The token source is
     * also read later by the cashback listener that init installs, so it stays in use for as long
     * as that listener exists.
     */
    class Config(
        val accessTokenSource: AccessTokenSource,
        val idTokenProvider: IdTokenProvider? = null,
        val x509Certificates: List<Int> = emptyList(),
        val logger: ILogger = DefaultLogger,
        val isClearCookiesInWebView: Boolean = true
    ) {
        /** Whether the SDK writes its debug log. */
        var isDebug: Boolean = false

        /**
         * The form the host app's initializer uses: the SSO providers' certificates (raw resource
         * ids) and the debug flag.
         */
        constructor(
            tokenSource: AccessTokenSource,
            idTokenProvider: IdTokenProvider?,
            ssoProviders: List<Int>,
            isDebug: Boolean,
        ) : this(tokenSource, idTokenProvider, ssoProviders) {
            // isDebug is not a primary-constructor parameter, so it is assigned after delegation,
            // and logger and isClearCookiesInWebView keep their defaults. Here the flag is only
            // stored on Config; setDebug writes ProfileLogger.enabled directly instead.
            this.isDebug = isDebug
        }
    }

    /**
     * Инициализация SDK.
     * При наличии cashbackSdkInterface передаёт ему токен авторизации.
     */
    @JvmStatic
    @Throws(PackageManager.NameNotFoundException::class)
    fun init(
        context: Context,
        config: Config,
        cashbackSdkInterface: CashbackSdkInterface? = null,
    ) {
        // Falls back to the given context only when applicationContext is null. Otherwise the SDK
        // and the cashback SDK receive the application context rather than, for example, an
        // Activity.
        val application = context.applicationContext ?: context
        // Runs before the URLs are read and before the cashback SDK is attached.
        ProfileSdk.init(application, config)

        // Uses the build-config field when present, otherwise a built-in default. The value is
        // stored untrimmed, whereas setApiBaseUrl strips trailing slashes before paths such as
        // /amserver/oauth2/userinfo are appended.
        val apiBaseUrl = context.getBuildConfigField("webSSOServer")
            ?: "https://login.telvolin.ru"
        ApiConfig.apiBaseUrl = apiBaseUrl

        // Same lookup-then-default pattern for the profile base URL, also stored without trimming.
        val profileBaseUrl = context.getBuildConfigField("mtsProfileBaseUrl")
            ?: "https://id.telvolin.ru"
        ApiConfig.profileBaseUrl = profileBaseUrl

        // Without a cashback interface, ProfileSdk.cashbackSdk is left as it was.
        if (cashbackSdkInterface != null) {
            ProfileSdk.cashbackSdk = cashbackSdkInterface
            cashbackSdkInterface.initialize(application)
            // Each time the cashback SDK asks, the token is fetched fresh from the token source.
            // When getToken returns null, setAccessToken is simply not called.
            cashbackSdkInterface.setAccessTokenListener {
                config.accessTokenSource.getToken()
                    ?.let { token -> cashbackSdkInterface.setAccessToken(token) }
            }
        }
    }

    @JvmStatic
    fun setDebug(isDebug: Boolean) {
        // Switches the global ProfileLogger, so it affects every ProfileLogger.e call below.
        ProfileLogger.enabled = isDebug
    }

    /**
     * Устанавливаем базовый url MW
     */
    @JvmStatic
    fun setApiBaseUrl(url: String?) {
        // Null restores the default. trimEnd removes every trailing slash, so "base//" becomes
        // "base", which keeps the later "/amserver/..." concatenation from producing a double
        // slash.
        ApiConfig.apiBaseUrl = (url ?: "https://login.telvolin.ru").trimEnd('/')
    }

    /**
     * Устанавливаем базовый url dc-mapper
     */
    fun setProfileBaseUrl(url: String?) {
        // Same trimming rule as setApiBaseUrl. It lacks @JvmStatic, so Java callers reach it
        // through INSTANCE.
        ApiConfig.profileBaseUrl = (url ?: "https://id.telvolin.ru").trimEnd('/')
    }

    /**
     * Устанавливаем Слушатель аналитики
     */
    @JvmStatic
    fun setMetricEventListener(listener: ProfileAnalyticEventListener?) {
        // Passing null clears the listener.
        ProfileSdk.metricaHelper.listener = listener
    }

    /**
     * Устанавливаем Слушатель для событий обновления данных профиля.
     *
     * @param listener Реализация интерфейса MtsProfileUpdateListener для получения событий обновления профиля
     */
    @JvmStatic
    fun setProfileUpdateListener(listener: MtsProfileUpdateListener) {
        // Only one listener is held; a new call replaces the previous one.
        ProfileSdk.updateListener = listener
    }

    /**
     * Отображает "Все сервисы".
     */
    fun showAllServices(fm: FragmentManager, context: Context) {
        // The click event is reported before the sheet is built, so it is sent even if showing
        // fails.
        ProfileSdk.getMetricaReporter()
            .sendEvent(MetricaEventFactory.createClickEvent("vse_servisy"))

        val title = context.getString(R.string.mts_profile_all_services)
        val fragment = ProfileAllServicesFragment()
        val container = BottomSheetContainer()
        // The title travels in the arguments Bundle under "arg_title", which the fragment
        // framework restores when the container is recreated.
        container.arguments = Bundle().apply { putString("arg_title", title) }
        container.setFragment(fragment)
        container.show(fm, "BottomSheetContainer")
    }

    /**
     *  Обогащение ссылки токеном авторизации.
     *
     *  @param accessToken токен авторизации пользователя.
     *  @param redirectUrl URL для перехода.
     */
    @JvmStatic
    fun wrapUrl(accessToken: String, redirectUrl: String): String {
        // All URL building is delegated; this method adds nothing of its own.
        return SsoUrlBuilder.buildSsoUrl(accessToken, redirectUrl)
    }

    /**
     * Получить данные пользователя
     */
    @JvmStatic
    fun getUser(onResult: (kotlin.Result<ProfileUser>) -> Unit) {
        // Runs the blocking getUser on ProfileSdk's executor. onResult is invoked on the
        // executor's thread, so UI callers must switch threads themselves.
        ProfileSdk.getExecutor().execute { onResult(getUser()) }
    }

    /**
     * Получить данные пользователя.
     * Без сети данные берутся из кэша.
     */
    @JvmStatic
    fun getUser(): kotlin.Result<ProfileUser> {
        // Runs on the calling thread and blocks on network I/O when online.
        val repository = ProfileSdk.repository
        var errorDetails: ErrorDetails? = null
        val result: ApiResult<ProfileUser>
        // Connectivity alone chooses the path. When online, a failed request returns the error and
        // does not fall back to the cache; the cache is read only when offline.
        if (repository.networkChecker.isConnected()) {
            // Throws ClassCastException if the repository holds any other api implementation.
            val api = repository.api as ProfileApiImpl
            val builder = RequestBuilder(ApiConfig.apiBaseUrl + "/amserver/oauth2/userinfo")
            val response: ApiResult<UserInfoResponse> = try {
                val json = api.httpClient.execute(builder.build()).body
                val type = object : TypeToken<UserInfoResponse>() {}.type
                // Uses the shared ProfileApiImpl.gson when it is set, otherwise a fresh Gson.
                ApiSuccess((ProfileApiImpl.gson ?: Gson()).fromJson<UserInfoResponse>(json, type))
            } catch (e: Exception) {
                // For HTTP errors the server's error body is parsed into ErrorDetails. A blank
                // body or a parse failure leaves errorDetails null, and a parse failure is only
                // logged.
                if (e is HttpResponseException) {
                    try {
                        if (e.errorBody.isNotEmpty()) {
                            errorDetails = Gson().fromJson(e.errorBody, ErrorDetails::class.java)
                        }
                    } catch (e1: Exception) {
                        ProfileLogger.e("MtsProfileResult", "createErrorResultFrom error", e1)
                    }
                } else {
                    ProfileLogger.e("MtsProfileResult", "", e)
                }
                // ErrorMapper.classify picks the ErrorType from the exception, and the optional
                // details travel with it.
                ResultError(ErrorMapper.classify(e), errorDetails)
            }
            result = when (response) {
                is ApiSuccess -> {
                    // Null strings become "", missing addresses become an empty mutable list, null
                    // personalData entries are dropped, and premium defaults to "0". isPrivate is
                    // true only for the exact string "1", so "0", "true" or null all give false.
                    val source = response.payload
                    val user = ProfileUser(
                        source.givenName,
                        source.lastName,
                        source.middleName,
                        source.description ?: "",
                        source.sub ?: "",
                        source.picture ?: "",
                        source.userAddress?.map { address ->
                            UserAddress(
                                address.id,
                                address.countryName,
                                address.postalCode,
                                address.description,
                                address.region,
                                address.city,
                                address.street,
                                address.home,
                                address.apartment,
                                address.addressType
                            )
                        }?.toMutableList() ?: ArrayList(),
                        source.snils ?: "",
                        source.inn ?: "",
                        source.email,
                        source.personalData?.filterNotNull() ?: emptyList(),
                        source.organizationName,
                        OrganizationType.findByName(source.isOrganization),
                        source.isDescriptionConfirmed,
                        source.isPrivate == "1",
                        source.services,
                        source.premium ?: "0"
                    )
                    ApiSuccess(user)
                }
                is ResultError -> response
            }
            // Only successful fetches are cached, as Gson JSON of the ProfileUser; a failure
            // leaves the previous cached copy untouched.
            if (result is ApiSuccess) {
                val json = Gson().toJson(result.payload)
                repository.cache.put("mtsprofile:ProfileRepositoryImpl:getProfileUser", json)
            }
        } else {
            // Same key as the write in the online branch, so this returns the last successfully
            // fetched user.
            val json = repository.cache.get("mtsprofile:ProfileRepositoryImpl:getProfileUser")
            // A null or empty entry means no cache, and malformed JSON is logged and treated as no
            // cache.
            val cached: ProfileUser? = if (!json.isNullOrEmpty()) {
                val type = object : TypeToken<ProfileUser>() {}.type
                try {
                    Gson().fromJson<ProfileUser>(json, type)
                } catch (e: JsonSyntaxException) {
                    ProfileLogger.e("CacheExt", "json: $json", e)
                    null
                }
            } else {
                null
            }
            // With nothing cached, the error is ErrorType.Network with no details.
            result = if (cached != null) ApiSuccess(cached) else ResultError(ErrorType.Network, null)
        }
        // The failure message is result.toString(), whereas uploadAvatar and updateGivenName build
        // theirs from result.payload.
        return when (result) {
            is ApiSuccess -> kotlin.Result.success(result.payload)
            is ResultError -> kotlin.Result.failure(Exception(result.toString()))
        }
    }

    /**
     * Загрузка аватара пользователя
     */
    @JvmStatic
    fun uploadAvatar(input: String): kotlin.Result<String?> {
        // Synchronous, with no connectivity check or cache. The request runs on the calling
        // thread.
        val repository = ProfileSdk.repository
        val api = repository.api as ProfileApiImpl
        val patch = JsonPatchBuilder()
        // A JSON Patch with a single REPLACE of /picture carrying input unchanged.
        patch.operations.add(JsonPatchOperation(JsonPatchOp.REPLACE, "/picture", input))
        val body = JsonPatchBody(patch.operations)
        val builder = RequestBuilder(ApiConfig.apiBaseUrl + "/amserver/oauth2/userinfo")
        builder.method = HttpMethod.PATCH
        builder.body = body
        val request = builder.build()
        val response: ApiResult<AvatarResponse> = try {
            val json = api.httpClient.execute(request).body
            val type = object : TypeToken<AvatarResponse>() {}.type
            // Parses with a fresh Gson rather than ProfileApiImpl.gson.
            ApiSuccess(Gson().fromJson<AvatarResponse>(json, type))
        } catch (e: Exception) {
            var errorDetails: ErrorDetails? = null
            if (e is HttpResponseException) {
                try {
                    if (e.errorBody.isNotEmpty()) {
                        errorDetails = Gson().fromJson(e.errorBody, ErrorDetails::class.java)
                    }
                } catch (e1: Exception) {
                    ProfileLogger.e("MtsProfileResult", "createErrorResultFrom error", e1)
                }
            } else {
                ProfileLogger.e("MtsProfileResult", "", e)
            }
            ResultError(ErrorMapper.classify(e), errorDetails)
        }
        val result: ApiResult<String?> = when (response) {
            is ResultError -> response
            is ApiSuccess -> {
                // The update listener is told only on success, with key "avatar" and the picture
                // returned by the server, not the input. A null provider result skips the
                // notification.
                repository.updateListenerProvider()?.onUpdate("avatar", response.payload.picture)
                ApiSuccess(response.payload.picture)
            }
        }
        return when (result) {
            is ApiSuccess -> kotlin.Result.success(result.payload)
            is ResultError -> kotlin.Result.failure(Exception(result.payload.toString()))
        }
    }

    /**
     * Обновление ника пользователя
     */
    @JvmStatic
    fun updateGivenName(input: String): kotlin.Result<Boolean> {
        // Synchronous PATCH on the calling thread, like uploadAvatar.
        val repository = ProfileSdk.repository
        val api = repository.api as ProfileApiImpl
        val patch = JsonPatchBuilder()
        var errorDetails: ErrorDetails? = null
        // Пустое имя удаляет поле
        if (input.isNotEmpty()) {
            // Both branches patch "/description", the same field getUser maps into ProfileUser. An
            // empty input sends REMOVE with a null value.
            patch.operations.add(JsonPatchOperation(JsonPatchOp.REPLACE, "/description", input))
        } else {
            patch.operations.add(JsonPatchOperation(JsonPatchOp.REMOVE, "/description", null))
        }
        val builder = RequestBuilder(ApiConfig.apiBaseUrl + "/amserver/oauth2/userinfo")
        builder.method = HttpMethod.PATCH
        builder.body = JsonPatchBody(patch.operations)
        val request = builder.build()
        val result: ApiResult<Boolean> = try {
            // The response body is ignored; any call that does not throw counts as success.
            api.httpClient.execute(request)
            ApiSuccess(true)
        } catch (e: Exception) {
            if (e is HttpResponseException) {
                try {
                    if (e.errorBody.isNotEmpty()) {
                        errorDetails = Gson().fromJson(e.errorBody, ErrorDetails::class.java)
                    }
                } catch (e1: Exception) {
                    ProfileLogger.e("MtsProfileResult", "createErrorResultFrom error", e1)
                }
            } else {
                ProfileLogger.e("MtsProfileResult", "", e)
            }
            ResultError(ErrorMapper.classify(e), errorDetails)
        }
        if (result is ApiSuccess) {
            // The listener receives key "alias" and the input as sent, which is "" after a
            // removal.
            repository.updateListenerProvider()?.onUpdate("alias", input)
        }
        // On success this always yields true, so false is never returned.
        return when (result) {
            is ApiSuccess -> kotlin.Result.success(true)
            is ResultError -> kotlin.Result.failure(Exception(result.payload.toString()))
        }
    }

    /**
     * Назначаем тему
     */
    fun setTheme(theme: Int?) {
        // Stores the theme id as given; null is passed through.
        ProfileSdk.utilsHelper.value = theme
    }

    @JvmStatic
    fun clearCache() {
        ProfileSdk.profileCache.trim()
    }

}
