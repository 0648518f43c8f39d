/*
 * Builds a message on the camera fragment's binding root, using the text of the given string
 * resource, and shows it. requireNotNull throws IllegalArgumentException when the binding is null.
 */
package app.chat

import ru.telvolin.design.F0_2

class ErrorShower(private val receiver: CameraPreviewFragment) : suspend (Int) -> Unit {
    
    override suspend fun invoke(errorRes: Int) {
        val snackbar =
            F0_2.a_2(
                requireNotNull(receiver.binding) { "Binding mustn't be null" }.root
            )
                .l(receiver.getString(errorRes))
                .a()
        snackbar.show()
    }
    
}
