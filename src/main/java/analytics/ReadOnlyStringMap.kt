/*
 * Exposes a fixed, read-only map built once from a screen route and the non-interactions action
 * group. Every Map member is forwarded to a private map.
 */
package analytics

import analytics2.ActionGroup
import analytics2.ScreenRoute

class ReadOnlyStringMap(screenName: ScreenRoute) : Map<String, String> {
    /**
     * Holds at most two entries. If both pairs share a key, mapOf keeps the later one and size is
     * 1.
     */
    private val map: Map<String, String> = mapOf(screenName.toPair(), ActionGroup.NonInteractions.toPair())

    override fun containsKey(key: String): Boolean = map.containsKey(key)

    override fun containsValue(value: String): Boolean = map.containsValue(value)

    override val entries: Set<Map.Entry<String, String>>
        get() = map.entries

    override fun get(key: String): String? = map.get(key)

    override val keys: Set<String>
        get() = map.keys

    override fun isEmpty(): Boolean = map.isEmpty()

    override val size: Int
        get() = map.size

    override val values: Collection<String>
        get() = map.values
}
