/*
 * Returns the holder's session as it stands at the moment of each call.
 */
package app.chat

class SessionGetter(private val holder: SessionHolder) : () -> Any? {

    override fun invoke(): Any? {
        return holder.session
    }
}
