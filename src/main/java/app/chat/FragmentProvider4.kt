/*
 * Each call returns the fragment given at construction, typed as Any?.
 */
package app.chat

import androidx.fragment.app.o_2

class FragmentProvider4(
    private val fragment: o_2
) : () -> Any? {
    override fun invoke(): Any? = fragment
}
