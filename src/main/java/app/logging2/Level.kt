/*
 * Severity levels ordered by number: Debug 1, Info 2, Warning 3, Error 4. Logger writes a message
 * only when the configured level's number is at most the number of the message's level.
 */
package app.logging2

sealed interface Level {
    fun level(): Int

    object Debug : Level {
        private val level: Int = 1
        override fun level(): Int {
            return level
        }
    }
    object Warning : Level {
        private val level: Int = 3
        override fun level(): Int {
            return level
        }
    }
    object Error : Level {
        private val level: Int = 4
        override fun level(): Int {
            return level
        }
    }
    object Info : Level {
        private val level: Int = 2
        override fun level(): Int {
            return level
        }
    }
}
