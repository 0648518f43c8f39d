/*
 * Measures the navigation bar in pixels. On API 30 and above it reads the window insets; on older
 * versions it takes the gap between the display's app area and its real size.
 */
package ru.telvolin.sso.utils

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.Display
import android.view.WindowInsets
import android.view.WindowManager

/**
 * Считает размер навигационной панели
 * Если панель скрыта, то на выходе 0
 */
object NavigationBarUtils {
    fun Context.getNavigationBarHeight(): Int {
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Only the bottom inset is read.
            return wm.currentWindowMetrics.windowInsets.getInsets(
                WindowInsets.Type.navigationBars()
            ).bottom
        }
        val display: Display? = try {
            // If the platform lacks Context.display, the NoSuchMethodError is caught and the
            // window manager's default display is used instead.
            this.display
        } catch (e: NoSuchMethodError) {
            wm.defaultDisplay
        }
        val realSize = Point()
        val screenSize = Point()
        // A null display leaves both points at 0,0, so the result is 0.
        display?.apply {
            getSize(screenSize)
            getRealSize(realSize)
        }
        return when {
            // Width is compared first, so a bar on the side is measured by width; when widths
            // match, a real height of 2340 against an app height of 2214 gives 126.
            screenSize.x < realSize.x -> {
                realSize.x - screenSize.x
            }

            screenSize.y < realSize.y -> {
                realSize.y - screenSize.y
            }

            else -> 0
        }
    }
}
