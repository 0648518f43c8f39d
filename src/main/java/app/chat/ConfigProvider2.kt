/*
 * Supplies the event tracker held in the support config, or null if unset.
 */
package app.chat

import support.EventTracker

internal class ConfigProvider2(private val config: SupportConfig) : () -> EventTracker? {
    override fun invoke(): EventTracker? {
        return config.eventTracker
    }
    
}
