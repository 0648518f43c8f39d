package ru.telvolin.profile.core.metrica

import android.os.Parcel
import android.os.Parcelable

import java.util.Date

/**
 * Объект аналитического события.
 *
 * @param eventType        Тип события. (! Обязательное поле !)
 * @param eventCategory     Категория события.
 * @param eventAction       Действие.
 * @param eventLabel        Описание.
 * @param screenName       Детали - экран или попап, на котором происходит событие.
 * @param eventContent      Контент события.
 * @param interactionType   Тип взаимодействия.
 * @param eventContext     Тип события служебная константа создание описания события
 * @param touchPoint        Детали - экран или попап, на котором происходит событие.
 */
class AnalyticsEvent(
    val eventType: EventType,
    val eventCategory: MetricaCategory? = null,
    val eventAction: EventAction = EventAction.ELEMENT_SHOW,
    val eventLabel: String? = null,
    val screenName: EventDetails = EventDetails.MAIN,
    val eventContent: EventContent = EventContent.APP,
    val interactionType: InteractionType = InteractionType.INTERACTIONS,
    val eventContext: String = "app",
    val touchPoint: String = "app",
) : Parcelable {

    var duration: Long? = null
    var enabled: Boolean = true
    var source: String? = null
    var isInteraction: Boolean = true
    var errorText: String? = null

    /**
     * These are filled before sending and are not written to the parcel.
     */
    var clientId: String? = null
    /**
     * Milliseconds at construction; not parcelled, so an unparcelled event gets its own time.
     */
    val timestamp: Long = Date().time
    val userAuth: Int = 1
    var elementId: String? = null
    var userId: String? = null
    var appTheme: String? = null
    var accountType: String? = null
    var deviceId: String? = null
    var hitId: String? = null
    var sessionId: Long? = null

    /**
     * 0 because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Order and the 0/1 category flag must match EventParcelCreator.createFromParcel; a new field
     * means changing both.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(eventType.name)
            if (eventCategory == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(eventCategory.name)
            }
            writeString(eventAction.name)
            writeString(eventLabel)
            writeString(screenName.name)
            writeString(eventContent.name)
            writeString(interactionType.name)
            writeString(eventContext)
            writeString(touchPoint)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AnalyticsEvent> = EventParcelCreator()
    }
}
