/*
 * Looks up the LinkFormatter registered in ServiceLocator each time it is invoked.
 */
package app.chat

object SingletonProvider : () -> Any? {
    override fun invoke(): Any? {
        return ServiceLocator.get(LinkFormatter::class)
    }
}
