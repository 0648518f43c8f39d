/*
 * Supplies the container's AkApi, created with no dependencies of its own.
 */
package app.di3

import app.api.AkApi

class AkFactory : DependencyFactory<AkApi>() {

    override fun create(di: DependencyContainer) = AkApi()
}
