package app.promo

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentFactory
import app.content.PromoPageModel
import navigation.DialogScreen

/** The promo page's dialog screen, as the promo deep link coordinators open it over the feed. */
object ChipContainerResolver {

    fun create(promoPage: PromoPageModel): DialogScreen = PromoPageScreen(promoPage)

    fun resolve(promoPage: PromoPageModel): DialogScreen = create(promoPage)
}

/** Opens one promo page; every promo page has the same key. */
private class PromoPageScreen(private val promoPage: PromoPageModel) : DialogScreen {

    override fun createDialog(fragmentFactory: FragmentFactory): DialogFragment =
        PromoPageFragment.newInstance(promoPage)

    override fun screenKey(): String = "promo_page"
}
