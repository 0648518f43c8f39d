package intrinsics

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/** The name the chat's decompiled Java flows read Kotlin's suspension marker by. */
object CoroutineSuspended {
    @JvmStatic
    fun get(): Any = COROUTINE_SUSPENDED
}
