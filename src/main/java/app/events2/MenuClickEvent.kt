/*
 * Defines one fixed analytics event per profile menu item as singleton data objects of a sealed
 * class. Each object passes its label to the private constructor, which builds the parameters on
 * the profile screen route. The action defaults to ElementTap and the category to a fixed string,
 * and only the logout object overrides both. The companion exposes the same objects under
 * alternative names.
 */
package app.events2

import analytics.EventParams
import analytics.ParamsProvider
import analytics2.EventAction
import analytics2.EventCategoryParam
import analytics2.EventLabel
import analytics2.ScreenRoute

/**
 * Событие нажатие на пункт меню
 */
sealed class MenuClickEvent private constructor(
    label: EventLabel,
    action: EventAction = EventAction.ElementTap,
    category: EventCategoryParam = EventCategoryParam("profil")
) : ParamsProvider {

    /**
     * Built once per data object, when that object is first initialized.
     */
    private val event = EventParams(
        screenRoute = ScreenRoute.ProfileRoute,
        eventCategory = category,
        eventAction = action,
        eventLabel = label
    )

    override val params: EventParams
        get() = event

    /**
     * Возможности приложения
     */
    data object PossibilitiesClicked : MenuClickEvent(label = EventLabel("vozmozhnosti_prilozheniya"))

    /**
     * О приложении
     */
    data object AboutClicked : MenuClickEvent(label = EventLabel("o_prilozhenii"))

    /**
     * Страница помощи
     */
    data object HelpPageClicked : MenuClickEvent(label = EventLabel("podderzhka"))

    /**
     * Кнопка выхода
     */
    data object LogoutClickedAnalyticsEvent : MenuClickEvent(
        label = EventLabel("vyhod"),
        action = EventAction.ButtonTap,
        category = EventCategoryParam("avtorizaciya")
    )

    /**
     * Избранное
     */
    data object WishlistClicked : MenuClickEvent(label = EventLabel("izbrannoe"))

    /**
     * Сервисы
     */
    data object ServicesClicked : MenuClickEvent(label = EventLabel("servisy"))

    /** The same events under the names the More tab's binder reports them by. */
    companion object {
        /**
         * Each getter returns the existing data object rather than a new instance. Equality checks
         * and when-branches on the sealed type therefore match either name.
         */
        val PossibilitiesClickEvent: MenuClickEvent get() = PossibilitiesClicked
        val AboutClickEvent: MenuClickEvent get() = AboutClicked
        val HelpPageClickEvent: MenuClickEvent get() = HelpPageClicked
        val LogoutClickEvent: MenuClickEvent get() = LogoutClickedAnalyticsEvent
        val WishlistClickEvent: MenuClickEvent get() = WishlistClicked
        val ServicesClickEvent: MenuClickEvent get() = ServicesClicked
    }

}
