package app.chat

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

class RoundedOutlineProvider(
    private val cornerRadius: Int
) : ViewOutlineProvider() {
    override fun getOutline(view: View?, outline: Outline?) {
        if (view != null && outline != null) {
            // The rounded rect covers the whole view. The radius is given in dp and converted per
            // device density.
            outline.setRoundRect(
                0,
                0,
                view.width,
                view.height,
                view.context.resources.dpToPx(cornerRadius).toFloat()
            )
        }
    }
}
