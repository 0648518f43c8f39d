package blur

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ViewGroup
import ru.telvolin.design.blur.BlurView

/**
 * Blur set-up for the design system's views: each blurs the activity's content behind it, with
 * the window background as the frame's clear colour.
 */

/** The activity behind [context], unwrapping ContextWrappers; null when there is none. */
fun findActivity(context: Context): Activity? {
    var ctx = context
    while (ctx !is Activity) {
        ctx = (ctx as? ContextWrapper)?.baseContext ?: return null
    }
    return ctx
}

@JvmName("activityOf")
fun Context.findActivity(): Activity? = findActivity(this)

fun Context.getActivity(): Activity? = findActivity(this)

/** Blurs [root] behind [blurView] with [radius]. */
fun applyBlur(blurView: BlurView, root: ViewGroup, radius: Float) {
    blurView.setupWith(root)
        .setFrameClearDrawable(root.rootView.background)
        .setBlurRadius(radius)
}

/** Blurs the content of [activity]'s window behind this view. */
fun BlurView.applyBlurWindow(activity: Activity, radius: Int) {
    val decorView = activity.window.decorView
    setupWith(decorView.findViewById(android.R.id.content))
        .setFrameClearDrawable(decorView.background)
        .setBlurRadius(radius.toFloat())
}

/** Blurs [activity]'s whole window behind [blurView] with [radius]. */
fun applyBlur(blurView: BlurView, activity: Activity, radius: Float) =
    applyBlur(blurView, activity.window.decorView as ViewGroup, radius)

fun setupBlur(blurView: BlurView, activity: Activity, radius: Int) = blurView.applyBlurWindow(activity, radius)

fun BlurView.applyBlur(activity: Activity) = applyBlurWindow(activity, DEFAULT_BLUR_RADIUS)

fun BlurView.setupBlur(activity: Activity) = applyBlurWindow(activity, DEFAULT_BLUR_RADIUS)

private const val DEFAULT_BLUR_RADIUS = 25
