package navigation

import com.github.terrakok.cicerone.Screen

interface PrefixedScreen : Screen {

    /**
     * The key is PREFIX plus baseKey(), e.g. "feed" gives "_minezo_feed".
     */
    override val screenKey: String
        get() = baseKey().addPrefix()

    fun baseKey(): String

    companion object {
        fun String.removePrefix(): String {
            // With an argument this resolves to the stdlib removePrefix, not to itself; it strips
            // only at the start.
            return removePrefix(PrefixedScreen.PREFIX)
        }

        fun String.hasPrefix(): Boolean {
            // Matches the prefix anywhere in the string, not only at the start.
            return contains(PrefixedScreen.PREFIX)
        }

        fun String.addPrefix(): String {
            return "${PrefixedScreen.PREFIX}$this"
        }

        /** The same three as plain calls, the form the screens' users write. */
        @JvmName("prefixed")
        fun addPrefix(key: String): String = key.addPrefix()

        fun toTag(key: String): String = key.addPrefix()

        fun stripPrefix(key: String): String = key.removePrefix()

        private const val PREFIX = "_minezo_"
    }
}
