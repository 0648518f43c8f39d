/*
 * Returns a new default Gson instance on every call.
 */
package app.chat

import com.google.gson.Gson as f_2

object GsonFactory : Function0<f_2> {
    override fun invoke(): f_2 {
        return f_2()
    }
}
