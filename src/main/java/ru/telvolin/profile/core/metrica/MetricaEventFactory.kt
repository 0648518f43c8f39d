/*
 * Builds preset widget analytics events. Show events always carry ELEMENT_SHOW, the label
 * "vidzhet" and NON_INTERACTIONS, while click events carry ELEMENT_CLICK, the caller's label and
 * INTERACTIONS.
 */
package ru.telvolin.profile.core.metrica

internal object MetricaEventFactory {

    /**
     * Fixed to EventType.WIDGET, MetricaCategory.WIDGET and EventDetails.MAIN. eventContent,
     * eventContext and touchPoint keep their defaults of APP, "app" and "app".
     */
    fun createClickEvent(eventLabel: String): AnalyticsEvent =
        AnalyticsEvent(
            EventType.WIDGET,
            MetricaCategory.WIDGET,
            EventAction.ELEMENT_CLICK,
            eventLabel,
            EventDetails.MAIN,
            interactionType = InteractionType.INTERACTIONS,
        )

    fun createShowEvent(): AnalyticsEvent =
        AnalyticsEvent(
            EventType.WIDGET,
            MetricaCategory.WIDGET,
            EventAction.ELEMENT_SHOW,
            "vidzhet",
            EventDetails.MAIN,
            interactionType = InteractionType.NON_INTERACTIONS,
        )

    /**
     * Same as createShowEvent, but the caller picks the type, category and screen details.
     */
    fun widgetShow(type: EventType, category: MetricaCategory, details: EventDetails): AnalyticsEvent =
        AnalyticsEvent(type, category, EventAction.ELEMENT_SHOW, "vidzhet", details, interactionType = InteractionType.NON_INTERACTIONS)

    fun widgetClick(type: EventType, category: MetricaCategory, details: EventDetails, eventLabel: String): AnalyticsEvent =
        AnalyticsEvent(type, category, EventAction.ELEMENT_CLICK, eventLabel, details, interactionType = InteractionType.INTERACTIONS)
}
