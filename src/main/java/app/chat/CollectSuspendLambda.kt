/*
 * Coroutine body that asks the repository's data source to delete a dialog for the given
 * ConnectionState, with label tracking where to resume.
 */
package app.chat

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlin.Unit
import kotlin.jvm.functions.Function2

class CollectSuspendLambda(
    @JvmField val flow: ChatRepositoryImpl2,
    @JvmField val collector: ConnectionState,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /**
     * label is 0 on first run and 1 after deleteDialog was called; any other value is rejected as
     * resumed before invoke.
     */
    @JvmField var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        CollectSuspendLambda(flow, collector, completion as Continuation<Any?>)

    /**
     * Unlike create, invoke builds the copy directly and then runs it with Unit.
     */
    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? = CollectSuspendLambda(flow, collector, p2 as Continuation<Any?>).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                val dataSource = flow.dataSource
                // label is set before the call so that a suspended deletion resumes in branch 1.
                label = 1
                // If deleteDialog completes without suspending, control falls straight to the
                // final return of Unit.
                if (dataSource.deleteDialog(collector) == suspended) {
                    return suspended
                }
            }
            1 -> {
                // A deletion that failed resumes here with its exception, which goes on to the caller.
                if (result is Result.Failure) throw result.exception
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
