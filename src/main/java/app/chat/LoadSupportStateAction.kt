package app.chat

import analytics5.SupportScreen

private class LoadSupportStateAction(private val owner: AppealsViewModel2) {
    suspend operator fun invoke() {
        // Sends only the TapNumber screen event through owner.metrica.
        owner.metrica.sendEventScreen(SupportScreen.TapNumber)
    }
}

/** A tap on a support phone, reported as such. */
suspend fun AppealsViewModel2.loadSupportStateAction() = LoadSupportStateAction(this)()
