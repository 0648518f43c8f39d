/*
 * Supplies the ServiceDao held by the given SupportConfig whenever invoked.
 */
package app.chat

import kotlin.jvm.functions.Function0

class ServiceDaoGetter(private val supportConfig: SupportConfig) : Function0<ServiceDao> {
    override fun invoke(): ServiceDao {
        return supportConfig.serviceDao
    }
}
