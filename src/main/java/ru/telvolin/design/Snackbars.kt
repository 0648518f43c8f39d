/*
 * Builds bottom snackbars that show a custom card with an optional title, message and icon in
 * place of the stock snackbar content. A Builder collects values through chained calls, and its
 * subclasses only swap in an icon. build passes everything to buildSnackbar, which inflates the
 * card, hides empty parts and picks a background. It then hands the card to createSnackbar to be
 * placed inside a transparent snackbar. Nothing is shown here; the caller gets the Snackbar and
 * must call show on it.
 */
package ru.telvolin.design

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.Dimension
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.google.android.material.snackbar.Snackbar
import androidx.annotation.Keep as e_2
import ru.telvolin.design.databinding.SnackbarCellBinding
import app.res.dimen.DimenIds.marginDefault
import ru.dortavo.mtsliveapp.R.drawable.errorBackground
import ru.dortavo.mtsliveapp.R.drawable.infoBackground
import ru.dortavo.mtsliveapp.R.drawable.successBackground
import ru.dortavo.mtsliveapp.R.drawable.titledBackground
import ru.dortavo.mtsliveapp.R.drawable.untitledBackground
import ru.dortavo.mtsliveapp.R.drawable.warningBackground
import app.res.dimen.WidgetIds.headerWidget

/**
 * Class for options bottom [Snackbar] with title and message
 */
internal open class Snackbars {

    /**
     * Starts with empty title and message, no icon, 2000 and a zero bottom margin. Each with call
     * stores its value through a protected setter and returns this builder, and build reads the
     * values back through the getters, so subclasses change the result by overriding those.
     */
    open class Builder(private val rootView: View) {

        private var title: String? = ""

        private var message: String? = ""

        private var icon: Drawable? = null

        /**
         * Handed to Snackbar.setDuration, which reads it as milliseconds or one of the LENGTH
         * constants.
         */
        private var duration = 2000

        /**
         * Zero or less means the default margin dimension is used instead; see createSnackbar.
         */
        private var marginBottom = 0

        open fun withTitle(title: String) = apply { setTitle(title) }

        open fun withMessage(message: String) = apply { setMessage(message) }

        fun withMarginBottom(@Dimension(unit = Dimension.PX) marginBottom: Int) = apply { setMarginBottom(marginBottom) }

        fun withDuration(duration: Int) = apply { setDuration(duration) }

        /**
         * Each call inflates a new card and makes a new Snackbar, so one builder can produce
         * several.
         */
        open fun build() = buildSnackbar(getTitle(), getMessage(), getIcon(), getDuration(), getMarginBottom(), rootView)

        protected open fun setTitle(title: String?) {
            this.title = title
        }

        protected open fun setMessage(message: String?) {
            this.message = message
        }

        protected open fun setMarginBottom(@Dimension(unit = Dimension.PX) marginBottom: Int) {
            this.marginBottom = marginBottom
        }

        protected open fun setDuration(duration: Int) {
            this.duration = duration
        }

        protected open fun getTitle(): String? = title

        protected open fun getMessage(): String? = message

        /**
         * The base builder never assigns icon, so it stays null and the card's icon view is
         * hidden; only the subclasses supply one.
         */
        protected open fun getIcon(): Drawable? = icon

        protected open fun getDuration(): Int = duration

        @Dimension(unit = Dimension.PX)
        protected open fun getMarginBottom(): Int = marginBottom

        /**
         * Returns a fresh InfoBuilder on the same root view; title, message, duration and margin
         * set on this builder are not carried over.
         */
        @e_2
        fun asCustom() = InfoBuilder(rootView)

        /**
         * Returns a fresh WarningBuilder; like asCustom, it starts from the default values, not
         * this builder's.
         */
        @e_2
        fun asDefault() = WarningBuilder(rootView)

        // The short names that the account picker calls (M0_2): c() gives the error look, j the message.
        fun c() = ErrorBuilder(rootView)

        fun j(message: String) = withMessage(message)

        /**
         * Same as build; the returned snackbar still has to be shown by the caller.
         */
        fun a() = build()
    }

    /**
     * Each icon subclass loads its drawable from the root view's context once, when it is
     * constructed; if getDrawable gives null, the icon view is hidden.
     */
    class WarningBuilder(rootView: View) : Builder(rootView) {

        private val warningIcon: Drawable? = ContextCompat.getDrawable(rootView.context, warningBackground)

        override fun getIcon(): Drawable? = warningIcon
    }

    class InfoBuilder(rootView: View) : Builder(rootView) {

        private val infoIcon: Drawable? = ContextCompat.getDrawable(rootView.context, infoBackground)

        override fun getIcon(): Drawable? = infoIcon
    }

    class ErrorBuilder(rootView: View) : Builder(rootView) {

        private val errorIcon: Drawable? = ContextCompat.getDrawable(rootView.context, errorBackground)

        override fun getIcon(): Drawable? = errorIcon
    }

    class SuccessBuilder(rootView: View) : Builder(rootView) {

        private val successIcon: Drawable? = ContextCompat.getDrawable(rootView.context, successBackground)

        override fun getIcon(): Drawable? = successIcon
    }

    companion object {
        /**
         * Starts a plain Builder on the given root view, with no icon.
         */
        fun a_2(rootView: View) = Builder(rootView)


        /**
         * Returning false leaves the touch unconsumed, so the view's own onTouchEvent still runs.
         */
        private fun passThrough(view: View, event: MotionEvent): Boolean = false

        // Consumes every touch on the custom layout
        private fun consumeTouch(view: View, event: MotionEvent): Boolean = true

        /**
         * isVisible set to false makes the view GONE, so a null or empty text such as "" leaves no
         * blank row in the card.
         */
        private fun bindText(textView: TextView, text: String?) {
            textView.text = text
            textView.isVisible = text.isNullOrEmpty().not()
        }

        /**
         * Create [Snackbar] with provided [title], [message], [icon] and provided [duration]
         *
         * @param title to be displayed in the snackbar
         * @param message to be displayed in the snackbar
         * @param icon to be displayed near title & message
         * @param duration of the snackbar
         * @param marginBottom of the snackbar
         * @param rootView view to inflate [Snackbar]
         */
        private fun buildSnackbar(
            title: String?,
            message: String?,
            icon: Drawable?,
            duration: Int,
            @Dimension(unit = Dimension.PX) marginBottom: Int,
            rootView: View
        ): Snackbar {

            // This context is used for inflating and for every resource lookup, so the card takes
            // the root view's theme.
            val themedContext = rootView.context

            val layoutInflater = LayoutInflater.from(themedContext)
            // Inflated without a parent; createSnackbar gives the root its layout params later.
            val cell = SnackbarCellBinding.inflate(layoutInflater)

            // Setup title & message
            bindText(cell.title, title)
            bindText(cell.message, message)

            cell.icon.setImageDrawable(icon)
            cell.icon.isVisible = icon != null

            // Adjust message when there is no title
            if (title.isNullOrEmpty()) {
                // The container's current constraints are copied first, then only the bottom of
                // headerWidget is linked to the parent bottom with zero margin and applied back. A
                // null title and "" both take this path.
                val containerConstraintSet = ConstraintSet()
                containerConstraintSet.clone(cell.container)
                containerConstraintSet.connect(headerWidget, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
                containerConstraintSet.applyTo(cell.container)
            }

            // The same title test picks the untitled or titled background, so the card's
            // background follows whether the title row is shown.
            val backgroundDrawable = ContextCompat.getDrawable(
                themedContext,
                if (title.isNullOrEmpty()) untitledBackground else titledBackground
            )

            cell.container.background = backgroundDrawable

            // Setup snackbar
            val snackbar = createSnackbar(cell.root, rootView, marginBottom)

            // Runs after createSnackbar and replaces the LENGTH_INDEFINITE given to Snackbar.make
            // with the builder's value, 2000 unless changed.
            snackbar.setDuration(duration)
            return snackbar
        }

        /**
         * Touch listeners are set below without a performClick call, which this lint check would
         * otherwise flag.
         */
        @SuppressLint("ClickableViewAccessibility")
        private fun createSnackbar(customLayout: View, rootView: View, @Dimension(unit = Dimension.PX) marginBottom: Int): Snackbar {
            // Made with empty text because its own child views are removed below and replaced by
            // the card.
            val snackbar = Snackbar.make(rootView, "", Snackbar.LENGTH_INDEFINITE)
            // Adjust the custom view layout params
            customLayout.layoutParams = FrameLayout.LayoutParams(
                WRAP_CONTENT,
                WRAP_CONTENT
            )

            (customLayout.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.CENTER_HORIZONTAL

            val frameLayoutMargin = rootView.context.resources.getDimensionPixelOffset(marginDefault)
            // A marginBottom of 0 or less falls back to marginDefault. If marginDefault is 16 px
            // and marginBottom is 0, the card gets 16 px left, right and bottom; a marginBottom of
            // 120 changes only the bottom to 120.
            val bottomMargin = if (marginBottom <= 0) frameLayoutMargin else marginBottom
            (customLayout.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                // left
                frameLayoutMargin,
                // top
                0,
                // right
                frameLayoutMargin,
                // bottom
                bottomMargin
            )

            val snackbarLayout = snackbar.view

            // Remove the snackbar padding and background
            snackbarLayout.setPadding(0, 0, 0, 0)
            // Without clearing the padding and background, the stock snackbar frame would show
            // around the card.
            snackbarLayout.setBackgroundColor(ContextCompat.getColor(rootView.context, android.R.color.transparent))

            // Add the custom layout into the snackbar layout
            val snackbarGroup = snackbarLayout as ViewGroup
            // Drops the stock text and action views, so the card is the only child and the empty
            // text given to make is never displayed.
            snackbarGroup.removeAllViews()
            snackbarGroup.addView(customLayout)

            // The snackbar fades in and out instead of using the default slide.
            snackbar.setAnimationMode(Snackbar.ANIMATION_MODE_FADE)

            (customLayout as ViewGroup).setOnTouchListener { view, event -> consumeTouch(view, event) }
            // Let touches on the snackbar view pass through
            (snackbar.view as ViewGroup).setOnTouchListener { view, event -> passThrough(view, event) }
            return snackbar
        }
    }
}

/** The short name under which the account picker builds [Snackbars]. */
internal typealias M0_2 = Snackbars
