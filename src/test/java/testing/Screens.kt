package testing

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import di2.AppModules
import auth.AuthService
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import ru.dortavo.mtsliveapp.R
import stubs.signin.SsoStandIn

/** A screen test's host activity in the app's theme, not yet set up (for tests that close it themselves). */
fun themedScreen(): ActivityController<AppCompatActivity> =
    Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }

/** A host activity in the app's theme, created, started and resumed. */
fun themedActivity(): AppCompatActivity = themedScreen().setup().get()

/** Adds [fragment] (under [tag]) as the activity's content, at once, and returns it. */
fun <F : Fragment> FragmentActivity.addContent(fragment: F, tag: String? = null): F =
    fragment.also { supportFragmentManager.beginTransaction().add(android.R.id.content, it, tag).commitNow() }

/** Taps the control under this view that shows [word], as a finger on the word reaches its clickable row or button. */
fun View.tapWord(word: String) {
    val words = ArrayList<View>().also { findViewsWithText(it, word, View.FIND_VIEWS_WITH_TEXT) }
    generateSequence(words.single()) { it.parent as? View }.first { it.isClickable }.performClick()
}

/** Every fragment under this manager, each followed by those under its child manager. */
fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

/**
 * The app's Koin modules as MineZoApp starts them, beside the SSO SDK that its initializer starts; the
 * session holds the guest JWT that a new install gets.
 */
fun startAppModules(context: Context): Koin {
    SsoStandIn.initialize(context)
    return startKoin { androidContext(context); modules(AppModules.all()) }.koin.also { it.get<AuthService>().saveToken(guestJwt()) }
}
