/*
 * Registers one notification channel per NotificationChannelType value at app startup. Each
 * channel has default importance and is named by a string resource found by its channel id.
 */
package ru.dortavo.mtsliveapp.lib.initializers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.startup.Initializer
import app.core.common.NotificationChannelType
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class NotificationChannelInitializer :
    Initializer<Unit>,
    KoinComponent {

    override fun create(context: Context) { createNotificationChannels(context) }

    override fun dependencies(): List<Class<out Initializer<*>>> = listOf()

    fun createNotificationChannels(context: Context) {
        // Koin resolves the manager at this line, so Koin must already be started when this
        // initializer runs.
        val notificationManager: NotificationManager by inject()
        NotificationChannelType.values().forEach {
            // Every channelId must also be a string resource name, or getIdentifier returns 0 and
            // getString throws.
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    it.channelId,
                    context.getString(
                        context.resources.getIdentifier(
                            it.channelId,
                            "string",
                            context.packageName,
                        ),
                    ),
                    NotificationManager.IMPORTANCE_DEFAULT,
                ),
            )
        }
    }
}
