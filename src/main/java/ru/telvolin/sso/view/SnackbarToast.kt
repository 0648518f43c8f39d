/*
 * Builds a Snackbar whose default look is replaced by a custom toast layout. The snackbar's own
 * view is made transparent and unpadded, the toast layout is inflated, and its optional title and
 * icon are set. Bottom padding is then added for the navigation bar. The snackbar is returned
 * without being shown, so the caller must call show().
 */
package ru.telvolin.sso.view

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import ru.telvolin.sso.SsoResources
import ru.telvolin.sso.utils.NavigationBarUtils

abstract class SnackbarToast {

    companion object {
        /**
         * Builds a snackbar showing a custom toast layout with an optional icon and title.
         */
        @JvmStatic
        fun createToast(view: View, icon: Int?, text: String?): Snackbar {
            // The built-in text is empty and the duration is fixed at 3000 ms; the visible text
            // comes from the inflated title instead.
            val snackbar = Snackbar.make(view, "", 3000)
            snackbar.setAnchorView(null as View?)
            snackbar.setAnimationMode(Snackbar.ANIMATION_MODE_FADE)
            val snackbarLayout: Snackbar.SnackbarLayout = snackbar.view as Snackbar.SnackbarLayout
            // A transparent background and zero padding leave only the custom toast visible.
            snackbarLayout.setBackgroundColor(Color.TRANSPARENT)
            snackbarLayout.setPadding(0, 0, 0, 0)

            val inflater = LayoutInflater.from(snackbar.context)
            val toastView = inflater.inflate(
                SsoResources.layout.sdk_sso_fragment_mts_toast,
                null
            )

            val title: TextView? = toastView.findViewById(SsoResources.SsoViewIds.title)
            title?.let { titleTv ->
                if (text != null) {
                    titleTv.visibility = View.VISIBLE
                    titleTv.text = text
                } else {
                    titleTv.visibility = View.GONE
                }
            }

            val description: TextView? = toastView.findViewById(SsoResources.SsoViewIds.description)
            // The description and the progress bar are always hidden, so this toast shows at most
            // a title and an icon.
            description?.visibility = View.GONE

            val imageView: ImageView? = toastView.findViewById(SsoResources.SsoViewIds.icon)
            imageView?.let { imageViewView ->
                if (icon != null) {
                    imageViewView.visibility = View.VISIBLE
                    imageViewView.setImageResource(icon)
                } else {
                    imageViewView.visibility = View.GONE
                }
            }

            val progressBar: ProgressBar? = toastView.findViewById(SsoResources.SsoViewIds.progressBar)
            progressBar?.visibility = View.GONE

            // The layout's own bottom padding is kept and the navigation bar height is added to
            // it, so 16 px of padding plus a 48 px bar gives 64 px.
            val snackbarPaddingBottom = toastView.paddingBottom
            val additionalPaddingBottom = with(NavigationBarUtils) { snackbarLayout.context.getNavigationBarHeight() }
            toastView.setPadding(
                toastView.paddingLeft,
                toastView.paddingTop,
                toastView.paddingRight,
                snackbarPaddingBottom + additionalPaddingBottom
            )

            // Index 0 places the toast before the snackbar layout's existing children.
            snackbarLayout.addView(toastView, 0)

            return snackbar
        }
    }
}
