/*
 * Small helpers for building a fake push-notification Intent and for hex formatting, random ids,
 * UTC timestamps, main-thread checks and intent or PendingIntent flags.
 */
package push.test

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.UUID
import kotlin.random.Random
import ru.telvolin.push.presentation.payment.PaymentActivity

/**
 * Zero-padded 8-digit uppercase hex of the bits, e.g. 255 gives 000000FF and -1 gives FFFFFFFF.
 */
internal fun Int.toHex8(): String = String.format("%08X", this)
internal fun paymentActivityName(): String = PaymentActivity::class.java.name
internal fun randomHashCode(): Int = try {
    // A name-based UUID built from the current nanoTime bytes, reduced to an Int. The fallback
    // draws from 1 to 99,999,999.
    UUID.nameUUIDFromBytes(System.nanoTime().longToBytes()).hashCode()
} catch (exc: Exception) {
    Random.nextInt(1, 100_000_000)
}
/**
 * Read once at class load; S is API level 31.
 */
private val android12OrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

internal val isAndroid12OrLater: Boolean
    get() = android12OrLater

/**
 * ByteBuffer writes big-endian, so the most significant byte comes first.
 */
internal fun Long.longToBytes(): ByteArray = ByteBuffer.allocate(8).putLong(this).array()

/**
 * The formatter's zone is set to UTC, which is what makes the literal Z suffix correct; output has
 * millisecond precision.
 */
@SuppressLint("SimpleDateFormat")
internal fun nowIsoTimestamp(): String =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())

private val mp4Regex = ".*\\.mp[34]$".toRegex()
private val hlsRegex = ".*\\.m3u8".toRegex()
private val fmp4Regex = ".*fmp4\\_.*".toRegex()

internal fun createTestPushIntent(
    withVideo: Boolean = Random.nextBoolean()
): Intent {
    // One of these is picked at random for the url extra.
    val urlList = listOf(
        "https://account.example",
        "https://profile.example",
        "https://games.example",
        "https://city.example",
    )
    val extras = Bundle().apply {
        putString("id", UUID.randomUUID().toString())
        putString("msisdn", "79991234567")
        putString("url", urlList.random())
        putString("date", nowIsoTimestamp())
        // Ids are random in the half-open range from 1,000,000 to 100,000,000.
        putString("from", Random.nextLong(1_000_000, 100_000_000).toString())
        putString("title", "Тестовый пуш SDK")
        putString("text", "Нажмите это уведомление")
        putString("attachment-url", "https://placekitten.com/200/300")
        putString("inform-id", Random.nextLong(1_000_000, 100_000_000).toString())
        putString("unread_count", "1")
        // The video key is present only when withVideo is true, and by default that is a coin
        // flip.
        if (withVideo) {
            putString("video-attachment-url", "https://bitdash-a.akamaihd.net/content/MI201109210084_1/m3u8s/f08e80da-bf1d-4e3d-8899-f0f6155f6efa.m3u8")
        }
    }
    // The Intent carries only extras, with no action or component set.
    return Intent().apply {
        putExtras(extras)
    }
}

/**
 * OR-ing makes the call idempotent: flags that already hold CLEAR_TOP come back unchanged.
 */
internal fun addClearTopFlag(flags: Int): Int =
    flags or Intent.FLAG_ACTIVITY_CLEAR_TOP

internal fun isMainThread(): Boolean =
    Looper.getMainLooper().thread == Thread.currentThread()

@Suppress("unused")
internal fun runOnMainThread(bloc: () -> Unit) {
    // On the main thread the block runs at once. Otherwise it is posted and runs later, after the
    // caller has returned.
    if (Looper.getMainLooper() == Looper.myLooper()) {
        bloc()
    } else {
        Handler(Looper.getMainLooper()).post {
            bloc()
        }
    }
}

/**
 * PendingIntent flags as Android 12 and later require them: immutable unless the caller says
 * otherwise.
 */
internal fun addClearTaskFlag(flags: Int): Int =
    if (isAndroid12OrLater && flags and PendingIntent.FLAG_MUTABLE == 0) flags or PendingIntent.FLAG_IMMUTABLE else flags
