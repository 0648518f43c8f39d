/*
 * Function object that forwards a back press to the appeals view model.
 */
package app.chat

class OnBackPressedReference2(private val receiver: AppealsViewModel2) : Function0<Unit> {
    override fun invoke() {
        receiver.onBackPressed()
    }
}
