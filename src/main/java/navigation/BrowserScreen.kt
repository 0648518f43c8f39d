/*
 * Opens a URI in a Custom Tab: createIntent builds the tab intent and sets uri as its data.
 */
package navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import com.github.terrakok.cicerone.androidx.ActivityScreen

interface BrowserScreen : ActivityScreen {

    override fun createIntent(context: Context): Intent {
        return buildTabsIntent().intent.apply { data = uri }
    }

    val uri: Uri

    /**
     * Implementors may override this; the default turns sharing off.
     */
    fun buildTabsIntent(): CustomTabsIntent {
        return CustomTabsIntent.Builder()
            .setShareState(CustomTabsIntent.SHARE_STATE_OFF)
            .build()
    }
}
