/*
 * Returns owner's lazyDependency17 value cast to ChatRepositoryImpl2; any other type throws
 * ClassCastException.
 */
package app.chat

import kotlin.jvm.functions.Function0

class LazyRepositoryGetter(private val owner: LazyDependencies) : Function0<ChatRepositoryImpl2> {

    override fun invoke(): ChatRepositoryImpl2 = owner.lazyDependency17.value as ChatRepositoryImpl2
}
