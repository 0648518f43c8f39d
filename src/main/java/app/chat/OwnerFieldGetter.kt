/*
 * Returns the SupportConfig's supportPhoneNumbers, typed as Any?, each time it is invoked.
 */
package app.chat

private class OwnerFieldGetter(private val config: SupportConfig) : Function0<Any?> {
    override fun invoke(): Any? {
        return config.supportPhoneNumbers
    }
}
