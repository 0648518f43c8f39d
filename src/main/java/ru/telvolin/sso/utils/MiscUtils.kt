/*
 * Collects unrelated helpers: a device-size check, thread dispatch, Base64 conversion, drawable
 * tinting, SDK request headers, polling with retries on an executor, an account lookup and
 * response formatting.
 */
package ru.telvolin.sso.utils

import android.accounts.AccountManager
import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.Base64
import androidx.annotation.ColorInt
import androidx.fragment.app.FragmentActivity
import okhttp3.Response
import java.text.SimpleDateFormat
import java.util.concurrent.ExecutorService
import ru.telvolin.sso.account.ServiceLocator

object MiscUtils {

    fun FragmentActivity.isTablet(): Boolean {
        // smallestScreenWidthDp does not change with rotation, so a device is classed the same way
        // in both orientations.
        return resources.configuration.smallestScreenWidthDp >= 600
    }

    fun runInBackground(callable: () -> Unit) {
        // Starts a fresh thread on every call and returns at once without waiting for it.
        Thread { callable() }.start()
    }

    /**
     * NO_WRAP keeps the result on one line with no trailing newline; the string is turned into
     * UTF-8 bytes first.
     */
    fun String.base64Encode(): String = Base64.encodeToString(toByteArray(), Base64.NO_WRAP)

    fun Drawable.tintDrawable(@ColorInt color: Int) {
        // mutate() gives this drawable its own state, so the color filter does not tint other
        // drawables loaded from the same resource.
        mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    fun runSafely(block: () -> Unit) {
        // Every Exception thrown by the block is swallowed; Errors still propagate.
        try {
            block()
        } catch (_: Exception) {
        }
    }

    fun runOnMainThread(bloc: () -> Unit) {
        Handler(Looper.getMainLooper()).post { bloc() }
    }

    fun buildHeaders(clientId: String) = mapOf(
        "X-SDK-APPVersion" to ServiceLocator.appKey.toString(),
        "X-SDK-Name" to "Login",
        "X-SDK-ClientId" to clientId,
        "X-SDK-Platform" to "Android",
        "X-SDK-Version" to "5.10.0"
    )

    fun executeWithRetry(
        executor: ExecutorService,
        callback: () -> UtilsMarker?
    ) {
        // Returns at once; the polling runs on the executor with pollUntilDone's default retries
        // and interval.
        executor.execute { pollUntilDone(callback = callback) }
    }

    // Повторяет вызов, пока он не вернёт DefaultMarker или не кончатся попытки
    private fun pollUntilDone(retries: Int = 2, callback: () -> UtilsMarker?, interval: Long = 5000L) {
        // retries counts extra attempts. The defaults make up to 3 calls, and each one not
        // returning DefaultMarker, including null, is followed by a 5000 ms sleep. The worker can
        // therefore block about 15 s.
        var remaining = retries + 1

        // An exception thrown by the callback ends the loop and propagates out of the executor
        // task.
        while (remaining > 0 && callback() !is DefaultMarker) {
            Thread.sleep(interval)
            remaining--
        }
    }

    fun hasMtcAccount(context: android.content.Context): Boolean {
        // Matches on the account name only and returns at the first account named "MTC".
        AccountManager.get(context).accounts.forEach { account ->
            if (account.name == "MTC") {
                return true
            }
        }
        return false
    }

    /**
     * The DEFAULT flag accepts line-wrapped input, and the decoded bytes are read back as UTF-8.
     */
    fun String.base64Decode(): String = String(Base64.decode(this, Base64.DEFAULT))

    /**
     * The pattern gives month, day and four-digit year, then 24-hour time with seconds.
     */
    @SuppressLint("SimpleDateFormat")
    internal val defaultValue = SimpleDateFormat("MM-dd-yyyy HH:mm:ss")

    val notNullAmount: Int = 0
}

/**
 * The status code is never empty, so only a blank message is dropped: 404 with "Not Found" gives
 * "404, Not Found", and 404 with "" gives "404".
 */
internal fun Response.joinNonEmpty() = listOf(code.toString(), message)
    .filter { it.isNotEmpty() }.joinToString(", ")
