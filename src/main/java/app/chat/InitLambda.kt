package app.chat

import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope

class InitLambda(
    @JvmField val owner: SupportViewModel,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    @JvmField var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        InitLambda(owner, completion as Continuation<Any?>)

    /**
     * Each invoke builds a fresh instance, so the screen event is reported once per launch.
     */
    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? = InitLambda(owner, p2 as Continuation<Any?>).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                val metrica = owner.supportAppMetrica
                val event = SupportScreen.ShowSupportScreen
                // The label moves to 1 before reporting. A resume after suspension then returns
                // Unit without sending the event again.
                label = 1
                if (metrica.reportEvent(event) == suspended) {
                    return suspended
                }
            }
            1 -> {
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
