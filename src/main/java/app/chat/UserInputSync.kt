/*
 * Copies user input into the fragment's input field, but only when it differs from the current
 * text, so an equal value is never set again.
 */
package app.chat

class UserInputSync(private val bindingProvider: ChatFragment) : (UserInput) -> Unit {
    override fun invoke(userInput: UserInput) {
        if (userInput.input != bindingProvider.requireBinding().inputField.text.toString()) {
            bindingProvider.requireBinding().inputField.setText(userInput.input)
        }
    }
}
