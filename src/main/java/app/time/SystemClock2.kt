/*
 * Implements Clock with the system wall-clock time in Unix milliseconds.
 */
package app.time

class SystemClock2 : Clock {

    override fun now() = System.currentTimeMillis()
}
