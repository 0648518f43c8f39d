package deeplink

import app.deeplink.DeeplinkDeferrer

class DeeplinkStarter(
    private val deeplinkDeferrer: DeeplinkDeferrer
) {
    /**
     * Lets the deferrer hand out saved links from now on; nothing is opened here.
     */
    fun start(){
        deeplinkDeferrer.init()
    }

    operator fun invoke() = start()
}
