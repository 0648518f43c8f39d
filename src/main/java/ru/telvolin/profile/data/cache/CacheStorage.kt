package ru.telvolin.profile.data.cache

/**
 * String values by key. trim() drops everything; clear() drops the cached premium answer.
 */
interface CacheStorage {
    fun get(key: String): String?

    fun put(key: String, value: String)

    fun trim()

    fun clear()
}
