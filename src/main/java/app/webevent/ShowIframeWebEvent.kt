/*
 * Singleton event, matched only when the raw value is exactly showIframe.
 */
package app.webevent

object ShowIframeWebEvent : WebEvent {

    fun parse(value: String): ShowIframeWebEvent {

        require(value == "showIframe")

        return this

    }

}
