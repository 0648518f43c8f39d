/*
 * Declares the rating dialog screen: each createDialog call builds a new RatingDialogFragment.
 */
package app.rating

import androidx.fragment.app.FragmentFactory
import navigation.DialogScreen

object AppRatingScreen : DialogScreen {

    override fun createDialog(factory: FragmentFactory): RatingDialogFragment = RatingDialogFragment()
    override fun screenKey() = "d_app_rating"
}
