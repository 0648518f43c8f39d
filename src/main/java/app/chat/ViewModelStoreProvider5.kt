/*
 * Calls the producer each time and casts its result to p0_2.
 */
package app.chat

class ViewModelStoreProvider5(
    val producer: FragmentProvider2
) : Function0<androidx.lifecycle.p0_2> {
    override fun invoke(): androidx.lifecycle.p0_2 {
        return producer.invoke() as androidx.lifecycle.p0_2
    }
}
