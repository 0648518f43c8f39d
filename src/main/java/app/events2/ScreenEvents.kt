package app.events2

/**
 * The promo and dlc presenters' names for the screen events of ScreenEvent5 that take an id.
 */
object ScreenEvents {
    fun PromoScreenEvent(promoId: String) = ScreenEvent5.PromoScreenEvent(promoId)
    fun DlcScreenEvent(dlcId: String) = ScreenEvent5.DlcScreenEvent(dlcId)
}
