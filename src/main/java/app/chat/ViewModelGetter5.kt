/*
 * Supplies the appeal repository on demand, reading lazyDependency19 when invoked rather than at
 * construction.
 */
package app.chat

import kotlin.jvm.functions.Function0

class ViewModelGetter5(private val owner: LazyDependencies) : Function0<AppealRepositoryImpl> {

    override fun invoke(): AppealRepositoryImpl {
        return owner.lazyDependency19.value
    }
}
