/*
 * Implements EmitterEventController as a no-op: tracking and configuration updates are dropped,
 * and both getters return fresh default configurations, so callers get a controller that stores
 * and sends nothing.
 */
package app.emitter

import android.util.Log
import app.meta.Event
import emitter.EmitterConfiguration
import network.NetworkConfig

class EmptyEmitter : EmitterEventController {
    override fun updateNetworkConfiguration(config: NetworkConfig) {
    }

    init {
        Log.d("EmptyEmitter", "Emitter init, empty controller")
    }

    companion object {
    }

    override fun updateEmitterConfiguration(config: EmitterConfiguration) {

    }

    override fun getConfig(): EmitterConfiguration {
        return EmitterConfiguration()
    }

    override fun getNetworkConfig(): NetworkConfig {
        return NetworkConfig()
    }

    override fun track(event: Event) {

    }


}
