/*
 * Reads the result key from the fragment's arguments on each call, and throws
 * IllegalArgumentException if it is missing or not a String.
 */
package app.chat

import androidx.fragment.app.Fragment

internal class CameraPreviewResultKeyProvider(
    private val fragment: Fragment,
) : Function0<String> {
    override fun invoke(): String =
        fragment.arguments?.get("CameraPreviewFragment:result_key") as? String
            ?: throw IllegalArgumentException("CameraPreviewFragment:result_key")
}
