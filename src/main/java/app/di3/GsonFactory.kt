package app.di3

import com.google.gson.f_2

class GsonFactory : DependencyFactory<f_2>() {
    /**
     * A new instance per call; the container keeps the first one created.
     */
    override fun create(di: DependencyContainer) = f_2()
}
