package ru.dortavo.mtsliveapp.lib.initializers

import android.content.Context
import androidx.startup.Initializer
import com.yandex.mapkit.MapKitFactory

/** Starts the map SDK that the audio guide's map (app.gallery.MapUi) draws with. */
class MapKitInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        MapKitFactory.initialize(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
