package ui.dialog

/**
 * Denotes a class that can be hidden.
 */
interface Hideable {
    /**
     * Implementations in this package do nothing unless the dialog is visible.
     */
    fun hide()
}
