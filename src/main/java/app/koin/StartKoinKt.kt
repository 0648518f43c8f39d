/*
 * Top-level shortcuts that pass startKoin and loadModules on to the service that
 * IdGenerator.koinService returns.
 */
package app.koin

import cb.IdGenerator
import container.ContainerApplication
import core.di.Module

fun startKoin(appDeclaration: ((ContainerApplication) -> Unit)): ContainerApplication {
    return IdGenerator.koinService().startKoin(appDeclaration)
}

fun loadModules(module: Module){
    IdGenerator.koinService().loadModules(module)
}
