/*
 * Defines screen-view analytics events as a sealed class whose subclasses differ only in their
 * label. Every subclass forwards the caller's screen route, which may be null, to the private
 * constructor. That constructor builds the parameters with the Cross category and the ButtonTap
 * action. The prefix comes from TrackingEvent.Cross.code, unlike the other events here.
 */
package app.events2

import analytics.EventParams
import analytics.ParamsProvider
import analytics.TrackingEvent
import analytics2.ActionGroup
import analytics2.ButtonLocation
import analytics2.EventAction
import analytics2.EventCategoryParam
import analytics2.EventLabel
import analytics2.ScreenRoute

/**
 * Ивент просмотра экрана
 */
sealed class ScreenViewEvent private constructor(screen: ScreenRoute?, label: EventLabel) : ParamsProvider {

    /**
     * Read once per instance. Each subclass is a class rather than an object, so every
     * construction reads this value and builds the parameters again.
     */
    private val crossId: String = TrackingEvent.Cross.code

    /**
     * A null screen is passed on as a null screenRoute.
     */
    private val event = EventParams(
        screenRoute = screen,
        actionGroup = ActionGroup.Interactions,
        eventCategory = EventCategoryParam.Cross,
        eventAction = EventAction.ButtonTap,
        eventLabel = label,
        buttonLocation = ButtonLocation.Screen
    )

    override val prefix: String
        get() = crossId

    override val params: EventParams
        get() = event

    /**
     * Просмотр избранного
     */
    class FavouriteScreenView(screen: ScreenRoute?) : ScreenViewEvent(
        screen = screen,
        label = EventLabel("izbrannoe")
    )

    /**
     * Просмотр афиши
     */
    class PosterScreenView(screen: ScreenRoute?) : ScreenViewEvent(
        screen = screen,
        label = EventLabel("afisha")
    )

    /**
     * Просмотр профиля
     */
    class ProfileScreenView(screen: ScreenRoute?) : ScreenViewEvent(
        screen = screen,
        label = EventLabel("profil")
    )

    /**
     * Просмотр Моих заказов
     */
    class MyOrdersScreenView(screen: ScreenRoute?) : ScreenViewEvent(
        screen = screen,
        label = EventLabel("moi_zakazy")
    )

    /**
     * Просмотр "Онлайн"
     */
    class OnlineScreenView(screen: ScreenRoute?) : ScreenViewEvent(
        screen = screen,
        label = EventLabel("online")
    )
}
