/*
 * Rebuilds an AnalyticsEvent from a Parcel by reading values in the same order
 * AnalyticsEvent.writeToParcel writes them. Only constructor values travel, so the mutable fields
 * stay at their defaults, and timestamp is taken anew when the object is built.
 */
package ru.telvolin.profile.core.metrica

import android.os.Parcel
import android.os.Parcelable

internal class EventParcelCreator : Parcelable.Creator<AnalyticsEvent> {
    override fun createFromParcel(parcel: Parcel): AnalyticsEvent {
        // Enums travel by name, so valueOf throws IllegalArgumentException for a name that is not
        // a constant.
        val eventType = EventType.valueOf(parcel.readString()!!)
        // An int of 0 marks a missing category, and any other value means a category name follows.
        val eventCategory = if (parcel.readInt() == 0) {
            null
        } else {
            MetricaCategory.valueOf(parcel.readString()!!)
        }
        val eventAction = EventAction.valueOf(parcel.readString()!!)
        val eventLabel = parcel.readString()
        val eventDetails = EventDetails.valueOf(parcel.readString()!!)
        val eventContent = EventContent.valueOf(parcel.readString()!!)
        val interactionType = InteractionType.valueOf(parcel.readString()!!)
        val eventContext = parcel.readString()!!
        val touchPoint = parcel.readString()!!
        return AnalyticsEvent(
            eventType,
            eventCategory,
            eventAction,
            eventLabel,
            eventDetails,
            eventContent,
            interactionType,
            eventContext,
            touchPoint
        )
    }

    override fun newArray(size: Int): Array<AnalyticsEvent?> {
        return arrayOfNulls(size)
    }
}
