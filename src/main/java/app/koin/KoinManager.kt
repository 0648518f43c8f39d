/*
 * Keeps one running container as process-wide state. startKoin creates an application and
 * registers it before it runs the caller's declaration and starts it. loadModules and get later
 * read the registered container. startKoin and loadModules lock on this object, but get does not,
 * and get throws until startKoin has registered an application.
 */
package app.koin

import app.errors2.ParseException
import container.Container
import container.ContainerApplication
import core.di.Module

object KoinManager: KoinService{


    private var koin: Container? = null
    private var koinApplication: ContainerApplication? = null
    private fun register(koinApplication: ContainerApplication) {
        // A second startKoin fails here, before its declaration runs, so the first application
        // stays registered.
        if (koin != null) {
            throw ParseException("A Koin Application has already been started")
        }
        this.koinApplication = koinApplication
        this.koin = koinApplication.container
    }

    override fun startKoin(appDeclaration: (ContainerApplication) -> Unit): ContainerApplication {
        synchronized(this) {
            val koinApplication = ContainerApplication.create()
            register(koinApplication)
            appDeclaration(koinApplication)
            koinApplication.start()
            return koinApplication
        }
    }

    override fun loadModules(module: Module) {
        synchronized(this) {
            get().loadModules(listOf(module))
        }
    }

    override fun get(): Container{
        return koin ?: throw IllegalStateException("KoinApplication has not been started")
    }
}
