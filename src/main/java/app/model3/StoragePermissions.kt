/*
 * Returns no storage permissions for SDK level 29 and up. Below that, for example at level 28, it
 * returns both read and write external storage.
 */
package app.model3

import android.Manifest

internal object StoragePermissions : (Int) -> Array<String> {

    override fun invoke(version: Int): Array<String> {
        return getPermissions(version)
    }

    private fun getPermissions(version: Int): Array<String> {
        return if (version >= 29) {
            arrayOf()
        } else {
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }
}
