/*
 * Picks the download host by API level: WebViewFileDownloader on API 29 (Android 10) and above,
 * WebViewDownloader below that.
 */
package ru.telvolin.profile.ui.common

import android.os.Build

object FileDownloaderFactory : () -> ProfileWebHost {

    override fun invoke(): ProfileWebHost {
        @Suppress("MagicNumber")
        return if (Build.VERSION.SDK_INT >= 29) {
            WebViewFileDownloader()
        } else WebViewDownloader()
    }
}
