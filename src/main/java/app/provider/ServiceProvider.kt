/*
 * Exposes the Service from IdGenerator.serviceProvider(), also as a static method for Java
 * callers.
 */
package app.provider

import generator.IdGenerator
import service.Service

object ServiceProvider {
    @JvmStatic
    fun getService(): Service = IdGenerator.serviceProvider().get()
}
