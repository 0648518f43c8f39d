// Stand-in for the device fingerprint library (see f_2.kt).
package p4

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import java.security.MessageDigest

/** Works out the device's fingerprint and ids and hands them to the callback. */
class e_2(private val context: Context) {
    /** The fingerprint's version; each version hashes the same build properties here. */
    enum class b_2 { V_1, V_2, V_3, V_4, V_5 }

    /** The fingerprint: SHA-256 of the build properties, in hex. */
    fun g(version: b_2, listener: (String) -> Unit) {
        val source = listOf(
            version.name, Build.MANUFACTURER, Build.MODEL, Build.BRAND, Build.DEVICE, Build.BOARD,
            Build.HARDWARE, Build.FINGERPRINT, Build.VERSION.SDK_INT.toString(),
        ).joinToString("|")
        val digest = MessageDigest.getInstance("SHA-256").digest(source.toByteArray())
        listener(digest.joinToString("") { "%02x".format(it) })
    }

    /** The device ids: the Android id is what this device has; GSF and media DRM ids are unknown. */
    @SuppressLint("HardwareIds")
    fun c(version: b_2, listener: (p4.b_2) -> Unit) {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
        listener(p4.b_2(androidId, androidId, "", ""))
    }
}
