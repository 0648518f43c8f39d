/*
 * Reads the "details" string from the fragment's arguments and throws IllegalArgumentException
 * when the arguments are absent or the value is not a String.
 */
package app.chat

import androidx.fragment.app.Fragment

internal class DetailsArgumentProvider(
    private val fragment: Fragment,
) : () -> String {

    override operator fun invoke(): String {
        return fragment.arguments?.get("details") as? String
            ?: throw IllegalArgumentException("details")
    }
}
