/*
 * Holds a nullable string, null by default, which setValue replaces and get returns as the
 * provider's value.
 */
package customerevent

import di2.ActivityProvider

class StringHolder(
    private var value: String? = null
) : ActivityProvider<String> {
    override fun get() = value

    fun setValue(value: String?) {
        this.value = value
    }
}
