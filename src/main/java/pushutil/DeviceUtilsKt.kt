/*
 * Android Context helpers: one builds a WebViewAssetLoader that serves the "/assets/" path from
 * app assets and "/res/" from app resources, and the other reports roaming through
 * TelephonyManager, logging any exception and answering false.
 */
package pushutil

import android.content.Context
import android.telephony.TelephonyManager
import androidx.webkit.WebViewAssetLoader
import ru.telvolin.push.utils.Logging

fun Context.createAssetLoader(): WebViewAssetLoader = WebViewAssetLoader.Builder()
    .addPathHandler("/assets/", WebViewAssetLoader.AssetsPathHandler(this))
    .addPathHandler("/res/", WebViewAssetLoader.ResourcesPathHandler(this))
    .build()

fun Context.isRoaming(): Boolean {
    return try {
        // A null service or a service of another type fails the cast, which lands in the catch
        // below.
        getSystemService(Context.TELEPHONY_SERVICE).run { this as TelephonyManager }.isNetworkRoaming
    } catch (e: Exception) {
        Logging.e(e)
        false
    }
}

/**
 * The extension above compiles to a static createAssetLoader(Context), so this plain wrapper needs
 * another JVM name to avoid a clashing signature.
 */
@JvmName("createAssetLoaderFor")
fun createAssetLoader(context: Context): WebViewAssetLoader = context.createAssetLoader()
