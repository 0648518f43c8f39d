/*
 * Builds a new ViewModelFactory3 for the given chat fragment on each call.
 */
package app.chat

internal class SessionFactory(private val fragment: ChatFragment2) : () -> ViewModelFactory3 {

    override fun invoke(): ViewModelFactory3 {
        return ViewModelFactory3(fragment)
    }
}
