/*
 * Maps an SDK level to the camera's runtime permissions. The level is ignored, and CAMERA is
 * always returned.
 */
package app.model3

import android.Manifest

internal object CameraPermissions : (Int) -> Array<String> {

    override fun invoke(versionSdkInt: Int): Array<String> {
        return getPermissions(versionSdkInt)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun getPermissions(versionSdkInt: Int): Array<String> {
        return arrayOf(Manifest.permission.CAMERA)
    }
}
