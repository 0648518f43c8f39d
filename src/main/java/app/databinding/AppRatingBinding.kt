/*
 * Binds the app rating sheet. inflate inflates the layout and hands the view to bind. bind looks
 * up the five star toggles, the comment area and the send button by id and keeps them with the
 * root.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import ru.dortavo.mtsliveapp.R
import ru.telvolin.design.Button
import ru.telvolin.design.Textarea

/** View binding of res/layout/app_rating.xml: the app rating sheet. */
class AppRatingBinding(
    private val rootView: View,
    val firstStar: CheckedTextView,
    val secondStar: CheckedTextView,
    val thirdStar: CheckedTextView,
    val fourthStar: CheckedTextView,
    val fifthStar: CheckedTextView,
    val comment: Textarea,
    val sendReview: Button,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * With attachToParent true, LayoutInflater returns the parent, so the parent becomes the
         * root that the ids are searched under.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AppRatingBinding =
            bind(inflater.inflate(R.layout.app_rating, parent, attachToParent))

        fun bind(view: View) = AppRatingBinding(
            view,
            view.find(R.id.firstStar),
            view.find(R.id.secondStar),
            view.find(R.id.thirdStar),
            view.find(R.id.fourthStar),
            view.find(R.id.fifthStar),
            view.find(R.id.comment),
            view.find(R.id.sendReview),
        )

        /**
         * A missing view fails at bind time with a NullPointerException that names the id's
         * resource name.
         */
        private fun <T : View> View.find(id: Int): T = ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }
}
