/*
 * Reads the fragment's "from_home" argument; a missing or non-Boolean value throws
 * IllegalArgumentException with the message "from_home".
 */
package app.chat

import androidx.fragment.app.Fragment

class FromHomeArgumentProvider(
    private val fragment: Fragment
) : () -> Boolean {
    override fun invoke(): Boolean = requireNotNull(fragment.arguments?.get("from_home") as? Boolean) { "from_home" }
}
