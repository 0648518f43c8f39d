package app.events2

import analytics.ParamsProvider
import ru.telvolin.push.metrica.PushSdkEvent

/**
 * Оборачивает PushSdkEvent в ParamsProvider: содержимое его bundle превращается в map-у, пустые значения отбрасываются
 */
data class PushEventWrapper(val original: PushSdkEvent) : ParamsProvider {

    /**
     * Rebuilt from toBundle() on each read. Every value is turned into text, and keys keep the key
     * set's iteration order.
     */
    override val params: Map<String, String>
        get() {
            val bundle = original.toBundle()
            return bundle.keySet()
                .associateWith { key ->
                    bundle.get(key)?.toString().orEmpty()
                }
                .filterValues { it.isNotBlank() }
        }
}
