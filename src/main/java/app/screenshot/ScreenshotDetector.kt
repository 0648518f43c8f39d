/*
 * Detects screenshots while an activity is started and reports each one to the shared callback.
 * onCreate registers the permission launcher, onStart begins detection and onStop ends it. On
 * Android 14+ with a system-callback-capable callback the platform reports captures; otherwise a
 * MediaStore observer feeds changed image URIs through a sampled flow, and a URI whose file path
 * looks like a screenshot emits an event.
 */
package app.screenshot

import android.app.Activity
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class ScreenshotDetector(
    private val callback: ScreenshotCallback,
    private val permissionDelegate: PermissionRequester,
) : DefaultLifecycleObserver {

    companion object {
        private const val TAG = "SCRN_DTCT"
    }

    /**
     * Set by each filesystem start and cancelled in onStop; cancelling also unregisters the
     * observer through awaitClose.
     */
    private var detectionJob: Job? = null

    private fun createObserverFlow(
        activityRef: WeakReference<Activity>
    ): Flow<Uri> = callbackFlow {
        val handler = Handler(Looper.getMainLooper())

        val observer = object : ContentObserver(handler) {
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                uri?.let { trySend(it) }
            }
        }

        // Also watches descendants of the images URI; if the activity is already gone, nothing is
        // registered and the flow just waits.
        activityRef.get()
            ?.contentResolver
            ?.registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer
            )

        awaitClose {
            activityRef.get()
                ?.contentResolver
                ?.unregisterContentObserver(observer)
        }
    }

    private fun resolveFilePath(ctx: Context, uri: Uri): String? {
        val contentResolver = ctx.contentResolver
        // A failing query, such as one without read permission, gives null instead of throwing;
        // the cursor is closed by use, and the result is null when it is empty or lacks the DATA
        // column.
        return runCatching {
            contentResolver.query(
                uri,
                arrayOf(
                    MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.DATA
                ),
                null, null, null
            )
        }.getOrNull()?.use { cursor ->
            cursor.takeIf { it.moveToFirst() }
                ?.let { it to it.getColumnIndex(MediaStore.Images.Media.DATA) }
                ?.takeIf { it.second >= 0 }
                ?.let { it.first.getString(it.second) }
        }
    }

    private fun getScreenshotDirName(): String? {
        // Only the final folder name of the public Screenshots directory is used, and only on
        // Android 10+, where that constant exists.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_SCREENSHOTS).name
        } else null
    }

    private fun isScreenshot(path: String): Boolean {
        val lowercase = path.lowercase()
        val screenshotsDir = getScreenshotDirName()?.lowercase()
        // && binds before ||, so either test alone matches, case-insensitively; for example, a
        // path ending in /Screenshot_1.png matches through "screenshot".
        return screenshotsDir != null && lowercase.contains(screenshotsDir) ||
                "screenshot" in lowercase
    }

    private fun checkScreenshot(activity: Activity, uri: Uri) {
        // Without permission, the check is deferred: each request replaces any earlier pending
        // callback, so only the latest URI is rechecked after grant.
        if (permissionDelegate.isGranted(activity)) {
            when (val filePath = resolveFilePath(activity, uri)) {
                null -> Unit
                else -> if (isScreenshot(filePath)) {
                    notifyScreenshot()
                }
            }
        } else {
            permissionDelegate.request { checkScreenshot(activity, uri) }
        }
    }

    private fun notifyScreenshot() {
        Log.d(TAG, "Появился скриншот")
        callback.emit(ScreenCaptureEvent())
    }

    @OptIn(FlowPreview::class)
    private fun startFilesystemDetection(activityRef: WeakReference<Activity>) {
        // sample(500) keeps at most the latest URI per 500 ms window, collapsing bursts of
        // changes; URIs arriving after the activity is collected are skipped.
        detectionJob = CoroutineScope(Dispatchers.IO).launch {
            createObserverFlow(activityRef)
                .sample(500)
                .collect { uri ->
                    activityRef.get()?.let { activity ->
                        checkScreenshot(activity, uri)
                    }
                }
        }
    }

    private fun startDetection(activity: Activity) {
        Log.d(TAG, "Началась слежка за скриншотами")

        // Android 14+ reports screenshots directly; otherwise MediaStore is watched.
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                    && callback is Activity.ScreenCaptureCallback -> {
                activity.registerScreenCaptureCallback(
                    activity.mainExecutor,
                    callback
                )
            }

            else -> {
                startFilesystemDetection(WeakReference(activity))
            }
        }
    }

    private fun stopDetection(owner: LifecycleOwner) {
        Log.d(TAG, "Закончилась слежка за скриншотами")

        when {
            // Mirrors startDetection's choice; the Activity check is needed because unregistering
            // is an Activity method, and cancelling a null or finished job does nothing.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                    && callback is Activity.ScreenCaptureCallback
                    && owner is Activity -> {
                owner.unregisterScreenCaptureCallback(
                    callback,
                )
            }

            else -> {
                detectionJob?.cancel()
            }
        }
    }

    /**
     * Registering here, before onStart, keeps the launcher ready before the activity starts.
     */
    override fun onCreate(owner: LifecycleOwner) {
        (owner as? Activity)?.let { activity ->
            permissionDelegate.register(activity)
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        (owner as? Activity)?.let { activity ->
            startDetection(activity)
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        stopDetection(owner)
    }

}
