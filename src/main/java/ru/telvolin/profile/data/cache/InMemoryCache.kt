package ru.telvolin.profile.data.cache

/**
 * Contents live only as long as this instance and are never persisted.
 */
class InMemoryCache : CacheStorage {

    private val entries: LinkedHashMap<String, String> = linkedMapOf()

    override fun get(key: String): String? {
        return entries[key]
    }

    override fun put(key: String, value: String) {
        entries[key] = value
    }

    // Removes every cached entry.
    override fun trim() {
        entries.clear()
    }

    // Removes only the cached premium response.
    override fun clear() {
        // This key must match the one the premium response is stored under.
        entries.remove("PremiumRepositoryImpl::response")
    }
}
