/*
 * Builds a warning snackbar on the chat fragment's root with duration 2000 and the copied-message
 * text. Its bottom margin is the input view height plus 12, which keeps it above the input.
 * requireBinding requires the fragment's view to exist.
 */
package app.chat

import ru.dortavo.mtsliveapp.R.string as AppStrings
import ru.telvolin.design.Snackbars

internal class CopiedSnackbarAction(private val fragment: ChatFragment) : () -> Any? {
    override fun invoke(): Any? {
        val binding = fragment.requireBinding()

        return Snackbars
            .WarningBuilder(binding.root)
            .withDuration(2000)
            .withMessage(fragment.getString(AppStrings.snackbarMessage))
            .withMarginBottom(binding.inputView.height + 12)
            .build()
    }
}
