/*
 * Immutable UI state holding a single input string, changed by copying.
 */
package app.chat

internal data class InputUiState(
    val input: String,
)
