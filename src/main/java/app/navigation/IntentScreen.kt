package app.navigation

import android.content.Context
import android.content.Intent
import com.github.terrakok.cicerone.androidx.ActivityScreen

/** A screen of another app, opened by an intent. */
interface IntentScreen : ActivityScreen {
    fun toIntent(context: Context): Intent

    override fun createIntent(context: Context): Intent = toIntent(context)
}
