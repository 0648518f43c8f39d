/*
 * Closed set of eventAction values in which each data object fixes one snake_case string. Because
 * the class is sealed, a when expression over EventAction can be checked as exhaustive, and adding
 * an object forces every such when to handle it. Data objects also give a readable toString and
 * equality by identity.
 */
package analytics2

sealed class EventAction(value: String): BaseParam("eventAction", value) {
    data object BannerClose : EventAction("banner_close")
    data object BannerShow : EventAction("banner_show")
    data object BannerTap : EventAction("banner_tap")
    data object ButtonTap : EventAction("button_tap")
    data object CardOpen : EventAction("card_open")
    data object CardShow : EventAction("card_show")
    data object CardTap : EventAction("card_tap")
    data object Confirmed : EventAction("confirmed")
    data object ElementScroll : EventAction("element_scroll")
    data object  ElementShow : EventAction("element_show")
    data object  ElementTap : EventAction("element_tap")
    data object  ErrorShow : EventAction("error_show")
    data object  FilterApply : EventAction("filter_apply")
    /**
     * This object's name and its value differ, so searches on the reported value must use
     * curtain_show.
     */
    data object  ModalShow : EventAction("curtain_show")
    data object  PopupShow : EventAction("popup_show")
    data object  Rejected : EventAction("rejected")
    data object  Send : EventAction("send")
    data object  Show : EventAction("show")
}
