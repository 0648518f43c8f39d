/*
 * Declares a suspending handler contract that consumes one Command at a time.
 */
package app.util2

import ru.telvolin.push.data.model.Command

interface CommandProcessor {

    suspend fun process(command: Command)

}
