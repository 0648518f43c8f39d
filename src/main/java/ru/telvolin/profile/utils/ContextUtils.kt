/*
 * Context helpers for theme lookups, inflater cloning, reflective BuildConfig reads, display
 * height and opening a uri outside a browser. openUriOrFallback returns true when it started an
 * activity and otherwise returns whatever the caller's fallback returns. From Android R onward the
 * system enforces the non-browser rule. On older versions the function removes every app that also
 * handles a bare http link and compares what is left. ContextUtils exposes cloneInflater as a
 * plain function with the context as a parameter.
 */
package ru.telvolin.profile.utils

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat

/**
 * Resolves the attribute in the current theme to a resource id, then loads that id as a color
 * state list.
 */
internal fun Context.resolveColorStateList(@AttrRes attr: Int): ColorStateList? {
    val typedValue = TypedValue()
    theme.resolveAttribute(attr, typedValue, true)
    return ContextCompat.getColorStateList(this, typedValue.resourceId)
}

@SuppressLint("RestrictedApi")
internal fun Context.cloneInflater(inflater: LayoutInflater?): LayoutInflater {
    val theme = ThemedContextWrapper(this)
    return (inflater ?: LayoutInflater.from(this)).cloneInContext(theme)
}

/**
 * Finds the BuildConfig class by the context's package name through reflection and reads a static
 * field; the receiver is null because the field is static. Any throwable, or a value that is not a
 * String, yields null.
 */
internal fun Context.getBuildConfigField(fieldName: String): String? =
    try {
        val buildConfigClass = Class.forName("${packageName}.BuildConfig")
        val buildTypeField = buildConfigClass.getField(fieldName)
        buildTypeField[null] as? String
    } catch (t: Throwable) {
        null
    }

/**
 * Takes the y size of the default display and wraps it in IntValue.
 */
internal fun Context.getDisplayHeight(): IntValue {
    val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val size = Point()
    wm.defaultDisplay.getSize(size)
    return size.y.let(::IntValue)
}

internal fun Context.openUriOrFallback(
    uri: Uri,
    fallbackCallback: () -> Boolean
): Boolean {
    try {
        val pm = packageManager
        fun Intent.setDefaultBrowsableFlags(): Intent =
            this
                .addCategory(Intent.CATEGORY_BROWSABLE)
        when {
            // FLAG_ACTIVITY_REQUIRE_NON_BROWSER makes startActivity throw
            // ActivityNotFoundException when only browsers could handle the uri, and the catch
            // below then runs the fallback.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                // Let the system open the uri only in an app that is not a browser
                startActivity(
                    Intent(Intent.ACTION_VIEW, uri)
                        .setDefaultBrowsableFlags()
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER)
                )
            }
            else -> {
                // Apps that handle the uri, minus those that handle any http link (browsers)
                val defaultBrowserCandidates: Set<String> =
                    pm.queryIntentActivities(
                        Intent(Intent.ACTION_VIEW).apply {
                            // An http uri with an empty host serves as a probe: any activity that
                            // resolves it is treated as a browser.
                            setData(Uri.fromParts("http", "", null))
                            setDefaultBrowsableFlags()
                        },
                        0
                    )
                        .map { it.activityInfo.packageName }
                        .toSet()
                val targetBrowserCandidates: MutableSet<String> =
                    pm.queryIntentActivities(
                        Intent(Intent.ACTION_VIEW, uri)
                            .setDefaultBrowsableFlags(),
                        0
                    )
                        .map { it.activityInfo.packageName }
                        .toMutableSet()
                // Example: if the uri is handled by {browserA, appX} and the probe by {browserA},
                // then {appX} remains and the uri is started. If only browsers handle it, the set
                // is empty and the fallback runs.
                targetBrowserCandidates.removeAll(defaultBrowserCandidates)
                if (targetBrowserCandidates.isEmpty()) return fallbackCallback()
                startActivity(
                    Intent(Intent.ACTION_VIEW, uri)
                        .setDefaultBrowsableFlags()
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
        }
    } catch (e: ActivityNotFoundException) {
        // No suitable activity, use the fallback
        return fallbackCallback()
    }
    // Reached only after startActivity returned without throwing.
    return true
}

internal object ContextUtils {
    fun cloneInflater(context: Context, inflater: LayoutInflater?): LayoutInflater = context.cloneInflater(inflater)
}
