package ru.telvolin.profile.ui.common

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Reports the end of the downloader's DownloadManager download: the file's uri and type, or an
 * error when the download failed.
 */
internal class DownloadReceiver(private val downloader: WebViewFileDownloader) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
        if (id != downloader.downloadId) return
        val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val uri = manager.getUriForDownloadedFile(id)
        if (uri == null) {
            downloader.status.postValue(DefaultRoot())
        } else {
            downloader.status.postValue(FinishFileDownload(uri, manager.getMimeTypeForDownloadedFile(id)))
        }
    }
}
