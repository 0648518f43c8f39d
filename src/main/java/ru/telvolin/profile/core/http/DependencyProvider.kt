/*
 * Exposes the default header map as a single shared no-argument function, usable as a lazy
 * initializer.
 */
package ru.telvolin.profile.core.http

import ru.telvolin.profile.utils.defaultHeaders

internal class DependencyProvider private constructor() : Function0<Map<String, String>> {

    override fun invoke(): Map<String, String> = defaultHeaders()

    companion object {
        val instance = DependencyProvider()
    }
}
