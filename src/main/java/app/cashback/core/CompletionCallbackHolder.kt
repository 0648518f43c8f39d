/*
 * Global completion callback that any code can read but only this object can set.
 */
package app.cashback.core

object CompletionCallbackHolder {

    var callback: (() -> Unit)? = null
        private set
}
