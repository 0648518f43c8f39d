/*
 * Global callback slots: three are nullable, while the Boolean and pair slots start as no-op
 * objects, so callers can invoke them without null checks.
 */
package app.cashback.core

object CallbackHolder {

    var completionCallback: (() -> Unit)? = null
    var errorCallback: (() -> Unit)? = null
    var stringCallback: ((String) -> Unit)? = null
    var booleanCallback: (Boolean) -> Unit = BooleanNoop
    var pairCallback: (String, String) -> Unit = StringPairNoop

    private object BooleanNoop : (Boolean) -> Unit {
        override fun invoke(value: Boolean) = Unit
    }

    private object StringPairNoop : (String, String) -> Unit {
        override fun invoke(first: String, second: String) = Unit
    }
}
