/*
 * Supplies the one default-configured Gson instance that the container hands out.
 */
package app.di3

import com.google.gson.Gson

class GsonFactory : DependencyFactory<Gson>() {
    override fun create(di: DependencyContainer) = Gson()
}
