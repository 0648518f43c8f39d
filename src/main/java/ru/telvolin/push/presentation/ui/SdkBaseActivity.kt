/*
 * Base activity for SDK screens that stores push fields read from an intent and controls the
 * system bars. parseInTermsData fills the notification fields from the intent extras. Helpers that
 * set the bar colour, icon tint and visibility each build their own WindowInsetsControllerCompat
 * over the current window.
 */
package ru.telvolin.push.presentation.ui

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import push.helpers.parsePushInfo

/**
 * Реализация аналога BaseActivity.
*/

@Keep
abstract class SdkBaseActivity : AppCompatActivity() {

    /**
     * These keep their defaults (empty strings and id 1001) until parseInTermsData finds a valid
     * push.
     */
    var notificationUri: (String) = ""

    var notificationTitle: (String) = ""

    var notificationText: (String) = ""

    var notificationVideoUri: (String) = ""

    var notificationIconUri: (String) = ""

    var notificationId: (Int) = 1001

    open override fun onCreate(savedInstanceState: (Bundle)?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Метод для инжекта зависимостей Activity.
    */

    abstract fun injectDependencies()

    /**
     * Метод для парсинга интента.
    */

    fun Intent.parseInTermsData() {
        // The fields change only when extras exist and parsePushInfo returns a push. Otherwise
        // they keep their earlier values.
        val bundle = extras
        if (bundle != null) {
            val push = bundle.parsePushInfo()
            if (push != null) {
                notificationId = push.id
                notificationUri = push.url
                notificationTitle = push.title
                notificationText = push.text

                // A missing video or image URI is stored as an empty string rather than null.
                notificationVideoUri = push.videoUri ?: ""
                notificationIconUri = push.imageUri ?: ""
            }
        }
    }

    /**
     * A light appearance means dark icons drawn over light bars.
     */
    private fun setupLightSystemBars() {
        val windowInsetsController = WindowInsetsControllerCompat(
            this.window,
            this.window.decorView
        )
        windowInsetsController.setAppearanceLightStatusBars(true)
        windowInsetsController.setAppearanceLightNavigationBars(true)
    }

    private fun setupDarkSystemBars() {
        val windowInsetsController = WindowInsetsControllerCompat(
            this.window,
            this.window.decorView
        )
        windowInsetsController.setAppearanceLightStatusBars(false)
        windowInsetsController.setAppearanceLightNavigationBars(false)
    }

    /**
     * Метод для изменения оформления системных панелей в зависимости от светлой или темной темы.
    */

    fun adjustSystemBarsColor() {
        // Only the night bits of uiMode are compared. UI_MODE_NIGHT_NO gives dark icons; both YES
        // and UNDEFINED give light icons.
        if (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_NO) {
            setupLightSystemBars()
        } else {
            setupDarkSystemBars()
        }
    }

    /**
     * Paints both bars black with light icons, then shows them in case they were hidden.
     */
    fun forceDarkSystemBars() {
        window.statusBarColor = Color.BLACK
        window.navigationBarColor = Color.BLACK
        val windowInsetsController = WindowInsetsControllerCompat(
            this.window,
            this.window.decorView
        )
        windowInsetsController.setAppearanceLightStatusBars(false)
        windowInsetsController.setAppearanceLightNavigationBars(false)
        showSystemBars()
    }

    /**
     * Dark text comes from the light appearance, which is why this calls setupLightSystemBars.
     */
    fun forceSystemBarTextColorDark() {
        setupLightSystemBars()
    }

    fun forceSystemBarTextColorLight() {
        setupDarkSystemBars()
    }

    /**
     * The backgrounds become transparent while the icon tint follows the current theme.
     */
    fun forceTransparentSystemBars() {
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        adjustSystemBarsColor()
        showSystemBars()
    }

    fun hideSystemBars() {
        val windowInsetsController = WindowInsetsControllerCompat(
            this.window,
            this.window.decorView
        )

        // Hidden bars can come back for a while when the user swipes from the edge.
        windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
    }

    fun showSystemBars() {
        val windowInsetsController = WindowInsetsControllerCompat(
            this.window,
            this.window.decorView
        )

        windowInsetsController.show(WindowInsetsCompat.Type.systemBars())
    }
}
