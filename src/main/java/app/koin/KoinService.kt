/*
 * Contract for starting a container application, adding modules to it and reading its container.
 */
package app.koin

import container.Container
import container.ContainerApplication
import core.di.Module

interface KoinService {

    fun startKoin(appDeclaration: ((ContainerApplication) -> Unit)) : ContainerApplication

    fun loadModules(module: Module)

    fun get(): Container
}
