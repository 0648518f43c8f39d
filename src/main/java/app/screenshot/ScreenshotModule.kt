/*
 * Provides Koin wiring: a new detector per request, all sharing one callback singleton that is
 * also resolvable as ScreenshotFlow.
 */
package app.screenshot

import android.Manifest
import android.os.Build
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

private val module = module {
    factory<ScreenshotDetector> {
        // Android 14+ asks for DETECT_SCREEN_CAPTURE, Android 13 for READ_MEDIA_IMAGES, and older
        // versions for READ_EXTERNAL_STORAGE.
        val permission = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ->
                Manifest.permission.DETECT_SCREEN_CAPTURE

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                Manifest.permission.READ_MEDIA_IMAGES

            else ->
                Manifest.permission.READ_EXTERNAL_STORAGE
        }

        ScreenshotDetector(
            callback = get(qualifier = null),
            permissionDelegate = PermissionRequester(permission),
        )
    }

    single<ScreenshotCallback> {

        val callback: ScreenshotCallback = FlowScreenshotCallback()

        // On Android 14+ the adapter makes the detector take the system-callback path, while its
        // emits still reach the same flow callback.
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ->
                ScreenCaptureCallbackAdapter(callback)
            else -> callback
        }
    } bind ScreenshotFlow::class

}

/**
 * Loaded by the screenshot initializer at the app's start.
 */
fun getModule(): Module = module
