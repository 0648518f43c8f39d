/*
 * Flow item carrying a system message; its toString uses the label SystemMessage instead of the
 * class name.
 */
package app.chat

data class SystemMessageItem(val message: SystemMessage2) : FlowItem {
    override fun toString(): String = "SystemMessage(message=$message)"
}
