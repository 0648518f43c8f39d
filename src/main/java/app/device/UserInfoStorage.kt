/*
 * Keeps the user profile as JSON in SharedPreferences and fetches it from the configured endpoint
 * with a bearer token. It turns OkHttp's asynchronous callback into a suspend function.
 */
package app.device

import android.content.SharedPreferences
import androidx.core.content.edit
import settings.AppConfig
import app.content.UserInfo
import app.event.UserInfo as UserInfoMapper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import platform.AccountApi
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

	class UserInfoStorage(
	private val appConfig: AppConfig,
	private val okHttpClient: OkHttpClient,
	private val prefs: SharedPreferences
) : AccountApi {
	/**
	 * The JSON is parsed on every read; the result is null when nothing has been saved.
	 */
	override val userInfo: UserInfo?
		get() = prefs.getString("pref_key:user_info", null)?.let { UserInfoMapper.fromJson(it) }

	override suspend fun fetchUserInfo(token: String): UserInfo? = suspendCoroutine { continuation ->
		val request: Request = Request.Builder()
			.url(appConfig.userInfoUrl)
			.header("Authorization", String.format("Bearer %s", token))
			.get()
			.build()
		val call: Call = okHttpClient.newCall(request)
		// The coroutine stays suspended until the callback resumes it exactly once, on an OkHttp
		// thread.
		call.enqueue(UserInfoCallback(continuation))
	}

	override fun clearUserInfo() {
		prefs.edit {
			remove("pref_key:user_info")
		}
	}

	override fun saveUserInfo(userInfo: UserInfo) {
		prefs.edit {
			// Overwrites any earlier profile under the key that userInfo and clearUserInfo also
			// use.
			putString("pref_key:user_info", UserInfoMapper.toJson(userInfo))
		}
	}

	private class UserInfoCallback(
		private val continuation: Continuation<UserInfo?>
	) : Callback {
		override fun onFailure(call: Call, e: IOException) {
			continuation.resumeWithException(e)
		}

		override fun onResponse(call: Call, response: Response) {
			// A response body can be read only once, so it is captured before the checks.
			val authPayload: String? = response.body?.string()
			if (response.isSuccessful && authPayload != null && !authPayload.isBlank()) {
				continuation.resume(UserInfoMapper.fromJson(authPayload))
			} else {
				// A non-2xx status, a missing body and a blank body all end the fetch with this
				// same exception.
				continuation.resumeWithException(Throwable("Invalid access token"))
			}
		}
	}

	private companion object

}
