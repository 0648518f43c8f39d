/*
 * Builds a fixed set of analytics parameters for showing a recommendations block inside a modal,
 * tied to the given modal and event names.
 */
package app.events2

import analytics.EventParams
import analytics.ParamsProvider
import analytics.TrackingEvent
import analytics2.ActionGroup
import analytics2.EventAction
import analytics2.EventCategoryParam
import analytics2.EventContentParam
import analytics2.EventContextParam
import analytics2.EventLabel
import analytics2.ScreenRoute

/**
 * Тип события: Просмотр каждого отдельного элемента/контента из списка.
 *
 * Событие описывает контент, который показан клиенту.
 *
 * Блок «Рекомендации» в модальном окне.
 */
public class RecommendationModalEvent(modalName: String, eventName: String) : ParamsProvider {

    /**
     * Returned as prefix, so every instance reports the same common-event code.
     */
    private val category = TrackingEvent.CommonEvent.code

    /**
     * Built once at construction and returned as is on each read; for eventName "cinema" the
     * content becomes "recomendaciya|cinema", while modalName goes into the context unchanged.
     */
    private val analyticsEvent = EventParams(
        screenRoute = ScreenRoute.AfishaRoute,
        actionGroup = ActionGroup.Interactions,
        eventCategory = EventCategoryParam.Afisha,
        eventAction = EventAction.ElementShow,
        eventLabel = EventLabel.CollectionShow,
        eventContext = EventContextParam(modalName),
        eventContent = EventContentParam("recomendaciya|$eventName"),
    )

    public override val params: EventParams
        get() = analyticsEvent

    public override val prefix: String
        get() = category
}
