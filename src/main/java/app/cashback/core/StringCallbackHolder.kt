/*
 * One global nullable String callback slot that any code may set or clear.
 */
package app.cashback.core

object StringCallbackHolder {

    var callback: ((String) -> Unit)? = null
}
