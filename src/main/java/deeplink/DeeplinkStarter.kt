package deeplink

import app.deeplink.DeeplinkDeferrer

class DeeplinkStarter(
    private val deeplinkDeferrer: DeeplinkDeferrer
) {
    /**
     * Starting only defers the deeplink; nothing is opened here.
     */
    fun start(){
        deeplinkDeferrer.defer()
    }
}
