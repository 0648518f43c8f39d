package app.chat

import com.google.gson.f_2
import kotlin.jvm.functions.Function0

object GsonFactory : Function0<f_2> {
    override fun invoke(): f_2 {
        // Returns a fresh instance on every call; nothing is cached here.
        return f_2()
    }
}
